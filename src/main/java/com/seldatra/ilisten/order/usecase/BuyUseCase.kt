package com.seldatra.ilisten.order.usecase

import android.app.Activity
import router.RouterHelper

/**
 * Opens the app's own pay screens (pay by QR code): the VIP plans of a kind, or one goods.
 */
class BuyUseCase {
    /** The VIP pay screen; [kind] "K" opens the knowledge plans, anything else the story plans. */
    fun openBuy(activity: Activity, kind: String?) {
        RouterHelper.build("/order/vip/pay/app")
            .withString("content_kind", kind ?: "S")
            .navigation(activity)
    }

    /** The pay screen of one goods; [contentType] "V" marks a video. */
    fun openSingleBuy(activity: Activity, goodsId: String, contentType: String?) {
        RouterHelper.build("/order/single/pay/app")
            .withString("goods_id", goodsId)
            .withString("content_type", contentType)
            .navigation(activity)
    }
}
