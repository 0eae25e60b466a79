/*
 * Registers under the ARouter path /comic/router, and in onInit registers the comic info and read
 * scheme handlers with RouterRegistry.
 */
package com.seldatra.comic.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry

@Route(
    group = "__MODULE__comic",
    path = "/comic/router",
    priority = 32,
)
class RouterLoader : ILifecycle {
    /**
     * Left empty; registration happens in onInit.
     */
    override fun init(context: Context) {
    }

    override fun onInit(context: Context) {
        RouterRegistry.register("/comic/info", ComicInfoDispatch::class.java)
        RouterRegistry.register("/comic/read", ComicReadDispatch::class.java)
    }
}
