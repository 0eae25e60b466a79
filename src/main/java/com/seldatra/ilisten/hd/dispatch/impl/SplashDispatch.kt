/*
 * Route handler that sends the user to the "/app/splash" route and forwards an optional follow-up
 * action taken from the route's parameters. handle builds the ARouter card, adds the action and a
 * transition when it can, then navigates.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class SplashDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, param: Bundle?, option: Bundle?) {
        val card = ServiceRouter.getInstance().build("/app/splash")
        val action = findAction()
        if (action != null) {
            card.withString("__after_action", action)
        }

        // The transition and navigation with the context are used only for an Activity; any other
        // Context falls back to the no-argument navigation().
        val isActivity = (activity is Activity)
        if (isActivity) {
            card.withTransition(2130772049, 2130772049)
        }

        if (isActivity) {
            card.navigation(activity)
        } else {
            card.navigation()
        }
    }

    // 跟据 Param 获取关联 Action
    private fun findAction(): String? {
        // Empty values become null, and other values are percent-decoded, e.g. "%2Fapp%2Fmain"
        // becomes "/app/main".
        var action = scheme.getParam("__after_action")
        if (action.isNullOrEmpty()) {
            action = null
        }
        if (!action.isNullOrEmpty()) {
            action = Uri.decode(action)
        }
        return action
    }

    companion object
}
