/*
 * At module start-up, onInit binds the /dbook/info path to DBookInfoDispatch, so schemes with that
 * path are handled by it; init does nothing.
 */
package com.seldatra.dbook.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry

@Route(path = "/dbook/router", group = "__MODULE__dbook", priority = 32)
class RouterLoader : ILifecycle {
    override fun onInit(context: Context) {
        RouterRegistry.register(
            "/dbook/info",
            DBookInfoDispatch::class.java
        )
    }

    override fun init(context: Context) {}
}
