/*
 * Reacts only to the end of an animation: it removes ProfileFragment's Lottie view and then
 * refreshes the stat counts.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.animation.Animator

/**
 * 动画结束监听器
 */
class AnimatorEndListener(
    private val fragment: ProfileFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        removeLottieViewAccess(fragment)

        // 更新个人信息
        val profile = getViewModelAccess(fragment).getProfile()
        // The counts come from the view model's current profile, and a null profile passes null
        // on.
        setStatCountsAccess(fragment, profile?.getStatCounts())
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
