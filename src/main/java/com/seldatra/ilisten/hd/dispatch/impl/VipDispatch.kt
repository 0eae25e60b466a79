/*
 * Opens the /order/pay route with a buy_action taken from the scheme, or chosen from the
 * subscription state when the scheme gives none.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.settings.SettingsAccessor

class VipDispatch(scheme: Scheme) : Dispatch(scheme) {

    override fun handle(activity: Context) {
        var action = scheme.getParam("action")
        if (action.isNullOrEmpty()) {
            // With no action, a subscribed user gets "renewal". Anyone else gets "account", and so
            // does every user when the provider is null.
            val isSubscribed = SettingsAccessor.provider?.isSubscribed() ?: false
            action = if (isSubscribed) {
                "renewal" // 续费
            } else {
                "account"
            }
        }


        // An Activity navigates with request code 3001 so it can receive the result; other
        // contexts navigate plainly.
        if (activity is Activity) {
            ARouter.getInstance().build("/order/pay")
                .withString("buy_action", action)
                .navigation(activity, 3001)
        } else {
            ARouter.getInstance().build("/order/pay")
                .withString("buy_action", action)
                .navigation(activity)
        }
    }
}
