/*
 * Collects the outcome of a follow or unfollow request that toFollow started. The follow flag
 * given at construction chooses the success text. The button view that was disabled for the
 * request is re-enabled on both success and failure, while other statuses leave it disabled. A
 * successful change reloads the profile.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource
import app.repository.Resource.ResourceStatus
import android.view.View
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.flow.FlowCollector
import router.RouterHelper

/**
 * Follow 流收集器
 */
class FollowFlowCollector(
    private val view: View,
    private val fragment: ProfileFragment,
    private val follow: Boolean,
) : FlowCollector<Resource<String>> {

    override suspend fun emit(value: Resource<String>) {
        handleFollowResult(value)
    }

    /**
     * 处理关注/取消关注结果
     */
    private fun handleFollowResult(resource: Resource<String>) {
        when (resource.status) {
            // 关注/取消关注操作成功: 恢复按钮，显示提示，刷新profile
            ResourceStatus.SUCCESS -> {
                view.isEnabled = true
                val msg = if (follow) {
                    fragment.getString(R.string.mine_follow_follow_suc)
                } else {
                    fragment.getString(R.string.mine_follow_unfollow_suc)
                }
                fragment.toastMsg(msg)

                // 刷新(获取最新的关注列表)
                getViewModelAccess(fragment).refreshProfileDefault("prfFollow")
            }

            // 关注/取消关注操作失败：恢复按钮，显示错误消息；若是未登录（code=16），跳转登录页
            ResourceStatus.FAILED -> {
                view.isEnabled = true

                // 未登录
                if (resource.code == 16) {
                    RouterHelper.openLogin(fragment.requireContext())
                    return
                }

                // 显示错误消息
                val msg = resource.data ?: resource.message ?: fragment.getString(R.string.mine_follow_failed)
                fragment.toastMsg(msg)
            }
            else -> {}
        }
    }
}
