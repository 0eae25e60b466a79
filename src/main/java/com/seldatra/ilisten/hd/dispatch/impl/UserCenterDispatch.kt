/*
 * Opens the user center when the settings provider reports a login. Otherwise it opens the login
 * page with loginAction "login", and this includes the case where the provider is null.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.settings.SettingsAccessor

/**
 * 我的
 */
class UserCenterDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(activity: Context) {
        if (SettingsAccessor.provider?.isLoggedIn() == true) {
            ARouter.getInstance().build("/mine/user/center").navigation(activity)
        } else {
            ARouter.getInstance().build("/mine/login")
                .withString("loginAction", "login")
                .navigation(activity)
        }
    }
}
