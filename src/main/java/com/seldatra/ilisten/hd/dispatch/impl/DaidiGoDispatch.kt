/*
 * Opens a fixed web page for logged-in users, and otherwise sends them to login tagged "daidigo".
 * The second constructor re-parses a RouteScheme's url. Its !! throws when Scheme.parse returns
 * null, for example on an empty url.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.text.TextUtils
import com.evmeria.android.ilisten.hd.R
import com.seldatra.android.browser.WebViewActivity
import app.ui.toast.ToastUtils
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import com.seldatra.ilisten.base.router.RouteScheme
import java.util.Locale

/**
 * 调到带弟出游页面
 */
class DaidiGoDispatch(scheme: Scheme) : Dispatch(scheme) {
    /** Built by RouterRegistry for the paths RouterLoader registers. */
    constructor(scheme: RouteScheme) : this(Scheme.parse(scheme.url)!!)

    override fun handle(context: Context) {
        val url = scheme.url
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }

        // 是否登录
        val provider = SettingsAccessor.provider
        // A missing provider counts as not logged in.
        if (provider?.isLoggedIn() == true) {
            // 拼接 H5 页面路径
            val paths = arrayOf("h5/hd/adventure")
            val builder = StringBuilder()
            for (path in paths) {
                if (!TextUtils.isEmpty(path)) {
                    builder.append("/")
                    builder.append(path)
                }
            }
            val targetUrl = String.format(Locale.US, "%s%s", "https://open.example", builder.toString())
            WebViewActivity.start(context, targetUrl, "", 1)
        } else {
            // When not logged in, the toast is shown first and then the login route opens; the web
            // page is not opened in this call.
            ToastUtils.show(R.string.login_first, 0)
            //去登录
            ARouter.getInstance().build("/mine/login").withString("loginAction", "daidigo").navigation(context)
        }
    }

}
