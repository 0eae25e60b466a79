/*
 * Turns each avatar upload state into feedback on UserInfoEditFragment. Loading shows the
 * fragment's hint layout. Success redraws the avatar and notifies the view model. Failure hides
 * the hint and opens a message dialog.
 */
package com.seldatra.ilisten.mine.ui.fragment

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource

/**
 * 头像上传的 Flow 收集器
 */
class AvatarUploadCollector(
    private val fragment: UserInfoEditFragment,
    private val scope: CoroutineScope
) : FlowCollector<Resource<String?>> {
    override suspend fun emit(value: Resource<String?>) = handleAvatarResult(value)

    private suspend fun handleAvatarResult(resource: Resource<String?>) {
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> {
                fragment.hintLayout.show()
            }
            Resource.ResourceStatus.SUCCESS -> {
                // The image is reloaded from the view model's profile avatar, not from
                // resource.data, so the profile must already hold the new value when SUCCESS
                // arrives.
                fragment.loadAvatar(fragment.viewModel.profile?.avatar, null)
                fragment.viewModel.onAvatarChanged(fragment.viewModel.profile?.avatar)
                fragment.hintLayout.hide()
                ToastUtil.show(
                    fragment.requireContext(),
                    resource.data?.takeIf { it.isNotEmpty() }
                        ?: fragment.getString(R.string.tip_upload_headimg_success)
                )
            }
            Resource.ResourceStatus.FAILED -> {
                fragment.hintLayout.hide()
                fragment.showMessageDialog(
                    fragment.requireContext(),
                    resource.message ?: "头像更新失败，图片超过大小限制"
                )
            }
            else -> Unit
        }
    }
}
