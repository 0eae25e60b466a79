/*
 * Passes the full route URL straight to the order service's payOrder with a null refer and true.
 * No parameter is checked first, unlike the single-purchase route.
 */
package com.seldatra.ilisten.order.dispatch

import android.content.Context
import android.os.Bundle

import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.service.IOrderService

import router.RouterHelper

class VipDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        RouterHelper.service(IOrderService::class.java).payOrder(activity, scheme.url, null, true)
    }
}
