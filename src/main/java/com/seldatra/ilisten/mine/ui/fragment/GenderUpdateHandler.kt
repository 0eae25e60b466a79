/*
 * Shows the result of a gender change. Success writes the chosen label into mGender, failure
 * toasts the message or a default text, and other statuses are ignored.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource

/**
 * 性别更新的 Flow 收集器
 */
class GenderUpdateHandler(
    private val fragment: UserInfoEditFragment,
    private val index: Int
) : FlowCollector<Resource<*>> {
    override suspend fun emit(resource: Resource<*>) = handleGenderResult(resource)

    private suspend fun handleGenderResult(resource: Resource<*>) {
        when (resource.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // index must be a valid position in genderItems; it is the same index
                // GenderSelectTask received.
                fragment.updateText(fragment.binding.mGender, fragment.genderItems[index])
            }
            Resource.ResourceStatus.FAILED -> {
                ToastUtil.show(
                    fragment.requireContext(),
                    resource.message ?: fragment.getString(R.string.mine_user_edit_failed)
                )
            }
            else -> Unit
        }
    }
}
