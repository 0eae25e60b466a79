/*
 * Startup hook that, in onInit, fills RouterRegistry with route paths and the handler classes that
 * serve them; init does nothing. The registry receives classes, not instances.
 */
package com.seldatra.ilisten.hd.initializer

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.hd.dispatch.impl.DaidiGoDispatch
import com.seldatra.ilisten.hd.dispatch.impl.DdhouseDispatch
import com.seldatra.ilisten.hd.dispatch.impl.KefuDispatch
import com.seldatra.ilisten.hd.dispatch.impl.MainDispatch
import com.seldatra.ilisten.hd.dispatch.impl.NavigationHomeDispatch
import com.seldatra.ilisten.hd.dispatch.impl.SplashDispatch
import com.seldatra.ilisten.hd.dispatch.impl.WebLinkDispatch
import com.seldatra.ilisten.hd.dispatch.impl.WebOpenDispatch

@Route(path = "/appInit/router", group = "__MODULE__app", priority = 31)
class RouterLoader : ILifecycle {
    override fun onInit(ctx: Context) {
        RouterRegistry.register("/contactservice/chat", KefuDispatch::class.java)
        RouterRegistry.register("/webLink", WebLinkDispatch::class.java)
        RouterRegistry.register("/daidigo", DaidiGoDispatch::class.java)
        // Two paths, "/webopen" and "/open/web", lead to the same WebOpenDispatch, so either link
        // form reaches the same handler.
        RouterRegistry.register("/webopen", WebOpenDispatch::class.java)
        RouterRegistry.register("/open/web", WebOpenDispatch::class.java)
        RouterRegistry.register("/navigation/home", NavigationHomeDispatch::class.java)
        RouterRegistry.register("/ddhouse", DdhouseDispatch::class.java)
        // "/" maps to MainDispatch, which opens "/app/main". "/splash" maps to SplashDispatch,
        // which opens "/app/splash" with an optional after-action.
        RouterRegistry.register("/", MainDispatch::class.java)
        RouterRegistry.register("/splash", SplashDispatch::class.java)
    }

    override fun init(ctx: Context) {}
}
