/*
 * Opens the login screen unless a user is already logged in; in that case it only shows a toast.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.evmeria.android.ilisten.hd.R
import app.ui.toast.ToastUtils
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

/**
 * 跳到登录
 */
class LoginDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        // A missing provider is treated as logged out, so the login screen opens.
        val isLoged = SettingsAccessor.provider?.isLoggedIn() ?: false

        if (!isLoged) {
            ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation(context)
        } else {
            ToastUtils.show(R.string.dispatch_login_already, 0)
        }
    }
}
