/*
 * Maps route paths to dispatch classes when the module's lifecycle callback runs. The work happens
 * in onInit, and init is left empty. Each call pairs a path with the dispatch class that handles
 * it.
 */
package com.seldatra.ilisten.order.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.order.dispatch.SinglePayDispatch
import com.seldatra.ilisten.order.dispatch.SipDispatch
import com.seldatra.ilisten.order.dispatch.VipDispatch
import com.seldatra.ilisten.order.dispatch.WxEntrustDispatch
import com.seldatra.ilisten.service.ISlipService
import router.RouterHelper

@Route(group = "__MODULE__order", path = "/order/router", priority = 31)
class RouterLoader: ILifecycle {
    override fun init(context: Context?) {
    }

    override fun onInit(context: Context) {
        RouterRegistry.register("/user/vip/pur", VipDispatch::class.java)
        // One dispatch class serves both payment paths, so either path reaches the same handler.
        RouterRegistry.registerAliases(SinglePayDispatch::class.java, "/order/payment", "/goods/payment")
        RouterRegistry.register("/order/wxentrust", WxEntrustDispatch::class.java)
        // The slip route is registered only when an ISlipService implementation can be found at
        // init time.
        if (RouterHelper.findService(ISlipService::class.java)!= null) {
            RouterRegistry.register("/user/assets/slip", SipDispatch::class.java)
        }
    }

}
