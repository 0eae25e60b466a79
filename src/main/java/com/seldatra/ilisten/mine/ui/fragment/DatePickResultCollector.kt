/*
 * Acts on one birth-date save result: on success it updates the birth field and notifies the
 * fragment, and on failure it shows a toast.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import app.repository.Resource

class DatePickResultCollector(
    private val fragment: UserInfoEditFragment,
    private val birth: String
) {
    /**
     * 处理日期选择结果
     */
    suspend fun handle(res: Resource<*>) {
        when (res.status) {
            Resource.ResourceStatus.SUCCESS -> {
                fragment.updateBirthText(fragment.binding.mBirth, birth)
                fragment.onDateChanged(birth)
                // Only a flag equal to true triggers the view model refresh, and any other value
                // skips it.
                if (fragment.pendingFlag == true) {
                    fragment.viewModel.refresh()
                }
            }

            // Falls back to the generic edit-failed string when the result has no message.
            Resource.ResourceStatus.FAILED -> ToastUtil.show(
                fragment.requireContext(),
                res.message ?: fragment.getString(R.string.mine_user_edit_failed)
            )

            else -> Unit
        }
    }
}
