/*
 * Starts a follow when the view is unselected and an unfollow otherwise, keeping the view disabled
 * until FollowFlowCollector reports.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.view.View

internal suspend fun ProfileFragment.toFollow(view: View) {
    val isFollowNow = !view.isSelected

    // 关注操作开始，禁用按钮
    view.isEnabled = false

    val vm = getViewModelAccess(this)
    // With no user id, the view is re-enabled and no request is sent.
    val userId = getViewModelAccess(this).getProfile()?.getProfile()?.getUserId() ?: run {
        view.isEnabled = true
        return
    }

    // 调用后台关注或取消关注操作，收集操作结果
    vm.followOrNot(userId, isFollowNow)
        .collect(FollowFlowCollector(view, this, isFollowNow))
}
