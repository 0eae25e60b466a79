/*
 * Router lifecycle hook for the content module: onInit maps the "/image/preview" route to
 * ImagePreviewDispatch, and init does nothing.
 */
package com.seldatra.ilisten.content.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry

@Route(
    group = "__MODULE__content",
    path = "/content/router",
    priority = 41
)
class ContentRouterLoader : ILifecycle {
    override fun init(context: Context?) {

    }

    override fun onInit(context: Context) {
        RouterRegistry.register("/image/preview", ImagePreviewDispatch::class.java)
    }
}
