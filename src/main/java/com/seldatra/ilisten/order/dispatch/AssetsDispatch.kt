/*
 * Opens the user assets page through the router, falling back to the pay route if building it
 * fails, and passes a sensor orientation that matches the current screen shape.
 */
package com.seldatra.ilisten.order.dispatch

import E.RouterUtils
import E.ScreenUtils
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.seldatra.ilisten.base.router.BaseDispatch
import com.seldatra.ilisten.base.router.RouterScheme
import w.RouterHolder
import r2.ErrorLogConfig
import A1.FallbackRouter

class AssetsDispatch(scheme: RouterScheme) : BaseDispatch(scheme) {
    override fun handle(activity: Context, args: Bundle?, extras: Bundle?) {
        // A path starting with the scheme prefix is built as a URI through the holder; any other
        // path goes straight to the router.
        val postcard: Postcard = if ("/user/assets".startsWith("ilisten")) {
            RouterUtils.buildUri("/user/assets", RouterHolder.getInstance())
        } else {
            // Any Throwable from building is caught, so navigation still runs with the fallback
            // postcard.
            try {
                RouterHolder.getInstance().build("/user/assets")
            } catch (e: Throwable) {
                // Report the unresolved route and fall back to the pay page
                ErrorLogConfig.reporter?.report(IllegalArgumentException("/user/assets"))
                FallbackRouter.build("/order/vip/pay")
            }
        }
        val screen: Point = ScreenUtils.getScreenSize(activity)
        // Width above height picks landscape, e.g. 1920x1080; a square or taller screen, e.g.
        // 1080x1920, picks portrait.
        postcard.withInt(
            "orientation",
            if (screen.x > screen.y) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        ).navigation(activity)
    }
}
