/*
 * Reacts to background image upload states on UserInfoEditFragment by toggling its hint layout,
 * toasting on success and opening a message dialog on failure. Unlike the avatar collector, it
 * redraws nothing on success.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource

class BackgroundUploadCollector(
    private val fragment: UserInfoEditFragment,
    private val scope: CoroutineScope
) : FlowCollector<Resource<String?>> {
    override suspend fun emit(value: Resource<String?>) = handleBackgroundResult(value)

    private suspend fun handleBackgroundResult(resource: Resource<String?>) {
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> fragment.hintLayout.show()
            Resource.ResourceStatus.SUCCESS -> {
                fragment.hintLayout.hide()
                ToastUtil.show(
                    fragment.requireContext(),
                    resource.data?.takeIf { it.isNotEmpty() }
                        ?: fragment.getString(R.string.tip_upload_bg_success)
                )
            }
            Resource.ResourceStatus.FAILED -> {
                fragment.hintLayout.hide()
                fragment.showMessageDialog(
                    fragment.requireContext(),
                    resource.message ?: "背景更新失败，图片超过大小限制"
                )
            }
            else -> Unit
        }
    }
}
