/*
 * Module lifecycle hook, found by ARouter through its route annotation, that binds the
 * "/ebook/info" and "/ebook/read" scheme paths to their dispatch handler classes when onInit runs;
 * init does nothing.
 */
package com.seldatra.ebook.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry

@Route(
    group = "__MODULE__ebook",
    path = "/ebook/router",
    priority = 32
)
class RouterLoader : ILifecycle {
    override fun init(context: Context) = Unit

    override fun onInit(context: Context) {
        RouterRegistry.register("/ebook/info", EBookInfoDispatch::class.java)
        RouterRegistry.register("/ebook/read", EBookReadDispatch::class.java)
    }

}
