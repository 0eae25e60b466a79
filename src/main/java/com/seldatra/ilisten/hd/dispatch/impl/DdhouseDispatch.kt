/*
 * Route handler that opens a fixed event web page in WebViewActivity from the given context. The
 * page does not vary with the param or option bundles.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.os.Bundle
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme

class DdhouseDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, param: Bundle?, option: Bundle?) {
        WebViewActivity.open(
            activity,
            "https://event.service.example/ddhouse/",
            null,
            1
        )
    }
}
