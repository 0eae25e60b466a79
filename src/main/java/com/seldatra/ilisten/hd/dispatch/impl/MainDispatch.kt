/*
 * Route handler that, whatever bundles it receives, asks ARouter (imported as ServiceRouter) to
 * navigate from the given context to the "/app/main" route.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class MainDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, param: Bundle?, option: Bundle?) {
        ServiceRouter.getInstance().build("/app/main").navigation(activity)
    }
}
