/*
 * Opens the page named by the scheme's url parameter in WebViewActivity, with an optional title
 * and a full-screen flag. When login is "1" and the user is logged out, it sends them to the login
 * page with the full scheme URL as targetSchem and stops there. The url is URL-decoded as UTF-8
 * before it is opened.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import com.seldatra.ilisten.base.router.RouteScheme
import app.ui.toast.ToastUtils
import app.settings.SettingsAccessor
import java.net.URLDecoder

class WebOpenDispatch(scheme: Scheme) : Dispatch(scheme) {
    /** Built by RouterRegistry for the paths RouterLoader registers. */
    constructor(scheme: RouteScheme) : this(Scheme.parse(scheme.url)!!)


    override fun handle(activity: Context) {
        val url = scheme.getParam("url")

        if (url.isNullOrEmpty()) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }

        val title = scheme.getParam("title")
        // Only the exact value "1" turns on full screen or the login requirement; null or any
        // other value leaves them off.
        val fullscreen = scheme.getParam("fullscreen").equals("1")
        val login = scheme.getParam("login") == "1"

        val realUrl = if (login) {
            if (SettingsAccessor.provider?.isLoggedIn() != true) {
                ARouter.getInstance().build("/mine/login")
                    .withString("targetSchem", scheme.url)
                    .withString("loginAction", "login")
                    .navigation(activity)
                return
            } else {
                url
            }
        } else {
            url
        }

        // Decoding turns escapes back into characters, so for example "a%3Fb%20c" becomes "a?b c"
        // and a "+" becomes a space.
        val decodeUrl = URLDecoder.decode(realUrl, "UTF-8")
        WebViewActivity.start(
            activity,
            decodeUrl,
            title,
            if (fullscreen) 1 else 0
        )
    }
}
