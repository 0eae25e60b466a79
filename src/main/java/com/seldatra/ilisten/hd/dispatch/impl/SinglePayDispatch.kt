/*
 * Turns a single-item purchase scheme into a trip to the /order/single/pay route, and sends
 * logged-out users to the login page instead. It passes goodsId, action and chapterId along, with
 * action defaulting to "audio_PlayAudio". A missing or empty goodsId ends the request silently.
 * From an Activity it navigates with request code 3001 so the caller can receive a result; any
 * other context navigates without one.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.settings.SettingsAccessor

/**
 * 单品支付
 * goodsId/[action]/[chapterId]
 */
class SinglePayDispatch(scheme: Scheme) : Dispatch(scheme) {

    override fun handle(activity: Context) {
        // A null provider counts as logged out.
        if (SettingsAccessor.provider?.isLoggedIn() != true) {
            ARouter.getInstance()
                .build("/mine/login")
                .withString("loginAction", "login")
                .navigation(activity)
            return
        }

        var action = scheme.getParam("action")
        if (action.isNullOrEmpty()) {
            action = "audio_PlayAudio"
        }

        val goodsId = scheme.getParam("goodsId")
        if (goodsId.isNullOrEmpty()) {
            return
        }
        val chapterId = scheme.getParam("chapterId")

        if (activity is Activity) {
            ARouter.getInstance().build("/order/single/pay")
                .withString("goodsId", goodsId)
                .withString("chapterId", chapterId)
                .withString("action", action)
                .navigation(activity, 3001)
        }else{
            ARouter.getInstance().build("/order/single/pay")
                .withString("goodsId", goodsId)
                .withString("chapterId", chapterId)
                .withString("action", action)
                .navigation(activity)
        }
    }
}
