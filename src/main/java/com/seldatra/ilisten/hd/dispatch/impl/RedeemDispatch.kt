/*
 * Opens the redeem-code web page for a logged-in user, or the login screen carrying the original
 * link when not logged in.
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
import java.util.Locale

/**
 * 跳转兑换码页面
 */
class RedeemDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        val code = scheme.getParam("code")
        // A null or empty code toasts and stops before the login check.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        // 是否登录
        val provider = SettingsAccessor.provider
        // A missing provider counts as not logged in. The else branch then opens login with the
        // whole link as targetSchem and loginAction "redeem".
        if (provider?.isLoggedIn() == true) {
            // 拼接 H5 页面路径
            val paths = arrayOf("h5/hd/exchangeCode?code=$code")
            val builder = StringBuilder()
            for (path in paths) {
                if (!TextUtils.isEmpty(path)) {
                    builder.append("/")
                    builder.append(path)
                }
            }
            val url = String.format(Locale.US, "%s%s", "https://open.example", builder.toString())
            WebViewActivity.start(context, url, null, 1)
        } else
        //去登录
            ARouter.getInstance().build("/mine/login").withString("targetSchem", scheme.url).withString("loginAction", "redeem").navigation(context)
    }
}
