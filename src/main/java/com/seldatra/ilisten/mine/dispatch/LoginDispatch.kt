/*
 * Turns a "/user/login" route into navigation to a login page and forwards the route's query
 * parameters as string extras; any other path does nothing.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import config.FeatureFlags
import com.alibaba.android.arouter.launcher.ARouter

class LoginDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        when (scheme.getPath()) {
            "/user/login" -> {
                // The activate page is chosen when the feature flag is on, otherwise
                // "/mine/login"; both get loginAction set to "login".
                val postcard = ARouter.getInstance().build(
                    if (FeatureFlags.isActivateLoginEnabled()) "/app/login/activate" else "/mine/login"
                ).withString("loginAction", "login")
                // Route params are added after loginAction, so a param with that same key replaces
                // it.
                for ((key, value) in scheme.getParams()) {
                    postcard.withString(key, value)
                }
                postcard.navigation(activity)
            }
        }
    }
}
