/*
 * Navigates to the /story/rank route for every scheme, reading no parameters and doing no login
 * check.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

/**
 * 热门榜单
 */
class TopInfoDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(activity: Context) {
        ARouter.getInstance().build("/story/rank")
            .navigation(activity)
    }
}
