/*
 * Opens the single-item payment screen for the link's id. It passes the currently playing chapter,
 * or an empty string when nothing is loaded, and a fixed action.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.app.Activity
import android.content.Context
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.player.playback.PlayerManager
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 单独支付一个商品
 */
class OrderPaymentDispatch(scheme: Scheme) : Dispatch(scheme) {


    override fun handle(context: Context) {
        // From an Activity the route is started for a result with request code 3001, so that
        // activity receives the outcome. Any other context navigates plainly with the same extras.
        if (context is Activity) {
            ARouter.getInstance().build("/order/single/pay")
                    .withString("goodsId", scheme.getParam("id"))
                    .withString("chapterId", PlayerManager.currentMedia?.chapterId ?: "")
                    .withString("action", "audio_PlayAudio")
                    .navigation(context, 3001)
        } else {
            ARouter.getInstance().build("/order/single/pay").withString("goodsId", scheme.getParam("id"))
                    .withString("chapterId", PlayerManager.currentMedia?.chapterId ?: "")
                    .withString("action", "audio_PlayAudio")
                    .navigation(context)
        }
    }

}
