/*
 * Applies a nickname update result. Success dismisses the dialog, shows the new nick in mNickName
 * and toasts, while failure only toasts. It uses a plain handle method rather than a
 * FlowCollector.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.DialogInterface
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.repo.api.result.UpdateUserResult
import app.repository.Resource

class NickNameUpdateHandler(
    private val dialog: DialogInterface,
    private val fragment: UserInfoEditFragment,
    private val nick: String
) {
    fun handle(resource: Resource<*>) {
        when (resource.status) {
            Resource.ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                fragment.updateText(fragment.binding.mNickName, nick)
                ToastUtil.show(
                    fragment.requireContext(),
                    (resource.data as? UpdateUserResult)?.msg
                        ?: fragment.getString(R.string.mine_tip_modify_success)
                )
            }
            Resource.ResourceStatus.FAILED ->
                ToastUtil.show(
                    fragment.requireContext(),
                    fragment.getString(R.string.mine_tip_modify_failed, (resource.message ?: resource.code))
                )
            else -> Unit
        }
    }
}
