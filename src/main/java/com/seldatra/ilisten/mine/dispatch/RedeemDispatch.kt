/*
 * Routes a redeem-code link: signed-in users go straight to the exchange web page carrying the
 * route's code, while signed-out users have the original route URI handed to openUrl with the
 * "redeem" tag.
 */
package com.seldatra.ilisten.mine.dispatch

import app.account.AccountManager
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.mine.R
import config.FeatureFlags
import api.ApiPaths
import router.RouterHelper

class RedeemDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, extras: Bundle?) {
        val couponCode = scheme.getParam("code")
        if (AccountManager.isLoggedIn()) {
            // A null or empty code adds no query; e.g. code=ABC gives the exchange URL followed by
            // "?code=ABC".
            val url = ApiPaths.buildUrl("h5/hd/exchangeCode") + if (couponCode.isNullOrEmpty()) "" else {
                "?code=$couponCode"
            }
            val level1ColorInt = ContextCompat.getColor(activity, R.color.dd_brown)
            // Lite mode picks style 1 and any other mode style 2; the title colour comes from the
            // dd_brown resource.
            RouterHelper.openWeb(activity, url = url, needLogin = !AccountManager.isLoggedIn(), style = if (FeatureFlags.isLiteMode()) 1 else 2, titleColor = level1ColorInt)
        } else {
            RouterHelper.openUrl(activity, this.scheme.uriString(), "redeem")
        }
    }
}
