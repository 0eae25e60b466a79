/*
 * Registers CommentDispatch as the handler for both comment paths when the module lifecycle calls
 * onInit. The empty init adds nothing.
 */
package com.seldatra.ilisten.comment.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.comment.dispatch.CommentDispatch

/**
 * 路由表加载器
 */

@Route(path = "/comment/router", group = "__MODULE__comment", priority = 41)
class CommentRouterLoader: ILifecycle {
    override fun onInit(context: Context) {
        // One handler class serves both paths because CommentDispatch branches on the scheme path.
        RouterRegistry.register("/comment/list", CommentDispatch::class.java)
        RouterRegistry.register("/comment/add", CommentDispatch::class.java)
    }

    override fun init(context: Context?) {

    }
}
