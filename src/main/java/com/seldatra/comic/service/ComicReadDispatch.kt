/*
 * Handles the comic read route by navigating to /comic/reading with the scheme's id as comic_id.
 */
package com.seldatra.comic.service

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class ComicReadDispatch(
    scheme: RouteScheme
) : RouteHandler(scheme) {
    override fun handle(
        activity: Context,
        params: Bundle?,
        extras: Bundle?
    ) {
        // show_chp_list is true only when show_menu is exactly "1"; an absent or different value
        // gives false.
        val rh = RouterHelper.routeOf("/comic/reading")
            .withString("comic_id", scheme.getParam("id"))
            .withBoolean("show_chp_list", scheme.getParam("show_menu") == "1")
        rh.navigation(activity)
    }
}
