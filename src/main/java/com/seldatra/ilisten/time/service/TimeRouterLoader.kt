/*
 * Router loader at priority 41. In onInit it maps the resource info path to TimeDispatch and the
 * dictation path to TimeDbookDispatch. init does nothing, so these routes exist only once onInit
 * has run.
 */
package com.seldatra.ilisten.time.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.time.dispatch.TimeDispatch

@Route(
    group = "__MODULE__time",
    path = "/time/router",
    priority = 41
)
class TimeRouterLoader : ILifecycle {
    override fun init(context: Context?) {}
    override fun onInit(context: Context) {
        RouterRegistry.register("/experience/resource/info", TimeDispatch::class.java)
        RouterRegistry.register("/dbook/dictate", TimeDbookDispatch::class.java)
    }
}
