package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import app.common.AppConstants
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import com.seldatra.ilisten.base.router.RouteScheme

/**
 * 跳转到首页
 */
class NavigationHomeDispatch(scheme: Scheme) : Dispatch(scheme) {
    /** Built by RouterRegistry for the paths RouterLoader registers. */
    constructor(scheme: RouteScheme) : this(Scheme.parse(scheme.url)!!)

    override fun handle(context: Context) {
        // id may be null. It still overwrites any earlier homeNavTarget before the main page opens.
        val type = scheme.getParam("id")
        // 缓存 id
        AppConstants.homeNavTarget = type
        // Navigates without the passed context.
        ARouter.getInstance().build("/app/main").navigation()
    }
}
