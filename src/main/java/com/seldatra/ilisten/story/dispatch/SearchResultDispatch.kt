/*
 * Opens the same /story/search page as the plain search route, but passes the scheme's key
 * parameter under key without checking whether it is present.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class SearchResultDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        ServiceRouter.getInstance().build("/story/search")
            .withString("key", scheme.param("key")).navigation(activity)
    }
}
