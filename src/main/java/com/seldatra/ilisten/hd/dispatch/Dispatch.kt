/*
 * Base class for link handlers: each subclass is built from a parsed Scheme and opens one
 * destination in handle(context). The companion holds the path strings that DispatchFactory uses
 * as keys to pick a subclass. The class also extends RouteHandler, so the router's three-argument
 * handle forwards here and both entry points behave alike.
 */
package com.seldatra.ilisten.hd.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme

/**
 * The same link also goes to the RouteHandler side; a null url is passed on as an empty string.
 */
abstract class Dispatch internal constructor(scheme: Scheme) : RouteHandler(RouteScheme.parse(scheme.url ?: "")) {
    abstract fun handle(context: Context)

    /** As a RouteHandler (registered by RouterLoader) it handles the link the same way. */
    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        // Both bundles are dropped, so a handler sees only the link it was built with.
        handle(activity)
    }

    companion object {
        const val ACTION_CATEGORY = "/category/info"
        const val ACTION_TOP = "/top/info"
        const val ACTION_AUDIO_PLAY = "/audio/play"
        const val ACTION_SEARCH = "/home/search"
        const val ACTION_SEARCH_RESULT = "/search/list"
        const val ACTION_DAIDI = "/daidi"
        const val ACTION_DAIDIGO = "/daidigo"
        const val ACTION_FRIEND = "/friend"
        const val ACTION_LOGIN = "/user/login"
        const val ACTION_USER_CENTER = "/user/center"
        const val ACTION_VIP = "/user/vip/pur"
        const val ACTION_GOODS_PAY = "/goods/payment"
        const val ACTION_KE_FU = "/contactservice/chat"
        const val ACTION_QR_CODE = "/qrcode/info"
        /**
         * Links do not carry this path themselves: Scheme.parse assigns it to every http or https
         * link.
         */
        const val ACTION_WEBLINK = "/webLink"
        const val ACTION_COURSE_INFO = "/course/info"
        const val ACTION_AUDIO_LIST = "/audio/list"
        const val ACTION_VIDEO_COURSE_INFO = "/course/video/info"
        const val ACTION_TOPIC = "/topic/info"
        const val ACTION_WEBOPEN = "/webopen"
        const val ACTION_ORDER_WXENTRUST = "/order/wxentrust"
        const val ACTION_REDEEM = "/redeem"
        const val ACTION_TOPIC_CONTENT_LIST = "/new/topic/info"
        const val ACTION_HOME_NAVIGATION = "/navigation/home"
        const val ACTION_ORDER_PAYMENT = "/order/payment"
    }
}
