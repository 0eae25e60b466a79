/*
 * Maps favourite and history routes onto two list pages, passing type "V" for the video variants
 * and no type otherwise; unmatched paths do nothing.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class PocketDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        when (scheme.getPath()) {
            "/user/favorite" -> {
                // Plain favourites and audio favourites open the identical page with no type
                // extra.
                RouterHelper.build("/mine/favoritelist").navigation(activity)
            }
            "/user/favorite/audio" -> {
                RouterHelper.build("/mine/favoritelist").navigation(activity)
            }
            "/user/favorite/video" -> {
                RouterHelper.build("/mine/favoritelist")
                    .withString("type", "V")
                    .navigation(activity)
            }
            "/user/history/audio", "/user/play/history" -> {
                RouterHelper.build("/mine/history")
                    .navigation(activity)
            }
            "/user/history/video" -> {
                // This is the same page as audio history, told apart only by the type "V" extra.
                RouterHelper.build("/mine/history")
                    .withString("type", "V")
                    .navigation(activity)
            }
        }
    }
}
