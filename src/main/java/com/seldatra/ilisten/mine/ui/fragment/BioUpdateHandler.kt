/*
 * Applies the outcome of a bio update. Success closes the edit dialog, writes the new bio into
 * mIntroduceTv and toasts. Failure only toasts and leaves the dialog open.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.DialogInterface
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource

/**
 * 个性签名更新的 Flow 收集器
 */
public class BioUpdateHandler(
    private val dialog: DialogInterface,
    private val fragment: UserInfoEditFragment,
    private val bio: String
) : FlowCollector<Resource<*>> {
    /**
     * LOADING and any other status fall through to the else branch, so nothing visible changes
     * while the request runs.
     */
    override suspend fun emit(resource: Resource<*>) = handleBioResult(resource)

    private suspend fun handleBioResult(resource: Resource<*>) {
        when (resource.status) {
            Resource.ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                fragment.updateText(fragment.binding.mIntroduceTv, bio)
                ToastUtil.show(
                    fragment.requireContext(),
                    resource.message ?: fragment.getString(R.string.mine_tip_modify_success)
                )
            }
            Resource.ResourceStatus.FAILED -> {
                ToastUtil.show(
                    fragment.requireContext(),
                    fragment.getString(R.string.mine_tip_modify_failed, (resource.message ?: resource.code))
                )
            }
            else -> Unit
        }
    }
}
