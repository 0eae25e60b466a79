/*
 * Opens the "/mine/auth/list" page and adds type "V" only when the route's tab param is exactly
 * "video".
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper
import router.navigate

class UserAuthListDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        val tab = this.scheme.getParam("tab")
        // The match is case-sensitive, so a missing tab or any other value opens the list with no
        // type extra.
        if (tab == "video") {
            val postcard = RouterHelper.build("/mine/auth/list").withString("type", "V")
            postcard.navigate(activity)
        } else {
            RouterHelper.build("/mine/auth/list").navigate(activity)
        }
    }
}
