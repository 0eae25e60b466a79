/*
 * Opens the rank web page in a web container and carries the incoming scheme's query string over
 * unchanged.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import web.WebUrls
import config.FeatureFlags
import router.RouterHelper

//排行榜
class TopInfoDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        val baseUrl = WebUrls.shared.url("h5/hd/rank")
        // A URI without a query adds nothing, while a query a=1&b=2 becomes ?a=1&b=2 appended to
        // the base URL.
        val query = scheme.uri().query.let {
            if (it == null) "" else "?$it"
        }
        val fullUrl = "$baseUrl$query"
        // 标题
        val titleBarColor = Color.parseColor("#FEDC42")
        // statusBar is 1 when FeatureFlags.isNewStyle is set and 2 otherwise.
        RouterHelper.openWeb(
            activity, url = fullUrl,
            statusBar = if (FeatureFlags.isNewStyle) 1 else 2,
            titleBarColor = titleBarColor
        )
    }

}
