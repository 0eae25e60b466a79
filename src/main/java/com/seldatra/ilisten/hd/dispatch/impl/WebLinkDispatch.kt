/*
 * Opens the scheme's whole URL in WebViewActivity with an empty title and mode 0. It does this
 * only when given an Activity; any other context is ignored.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.app.Activity
import android.content.Context
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import com.seldatra.ilisten.base.router.RouteScheme

/**
 *  处理 url
 */
class WebLinkDispatch(scheme: Scheme) : Dispatch(scheme) {
    /** Built by RouterRegistry for the paths RouterLoader registers. */
    constructor(scheme: RouteScheme) : this(Scheme.parse(scheme.url)!!)

    override fun handle(activity: Context) {
        if (activity is Activity) {
            val url = scheme.url
            // A null url is passed as an empty string.
            WebViewActivity.start(activity, url ?: "", "", 0)
        }
    }
}
