/*
 * Ignores the scheme parameters and both bundles, and only asks the order service to close the
 * order page for the given context.
 */
package com.seldatra.ilisten.order.dispatch

import android.content.Context
import android.os.Bundle

import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.service.IOrderService

import router.RouterHelper

class SipDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        RouterHelper.service(IOrderService::class.java).closeOrderPage(activity)
    }
}
