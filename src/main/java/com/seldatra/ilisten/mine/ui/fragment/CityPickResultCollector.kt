/*
 * Acts on one city-save result: success hands the province and city back to the fragment, failure
 * shows a toast, and any other status is ignored.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import app.repository.Resource

class CityPickResultCollector(
    private val fragment: UserInfoEditFragment,
    private val province: String?,
    private val city: String?
) {
    /**
     * 处理城市选择结果
     */
    suspend fun handle(res: Resource<*>) {
        when (res.status) {
            Resource.ResourceStatus.SUCCESS -> fragment.onCitySaved(province, city)
            // Falls back to the generic edit-failed string when the result carries no message.
            Resource.ResourceStatus.FAILED -> ToastUtil.show(
                fragment.requireContext(),
                res.message ?: fragment.getString(R.string.mine_user_edit_failed)
            )

            else -> Unit
        }
    }
}
