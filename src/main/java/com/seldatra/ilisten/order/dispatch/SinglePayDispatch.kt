/*
 * Handles the single-purchase route: it checks that a goods id is present, then hands the whole
 * route URL to the order service to create an order.
 */
package com.seldatra.ilisten.order.dispatch

import android.content.Context
import android.os.Bundle

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.service.IOrderService

import router.RouterHelper

class SinglePayDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        // "id" wins and "goodsId" is the fallback. The value is only checked here; createOrder
        // receives scheme.url, not the id.
        val goodsId = scheme.getParam("id") ?: scheme.getParam("goodsId")
        if (goodsId.isNullOrEmpty()) {
            ToastUtil.show(activity, R.string.cmm_prams_error)
            return
        }

        RouterHelper.service(IOrderService::class.java).createOrder(activity, scheme.url, null, true)
    }
}
