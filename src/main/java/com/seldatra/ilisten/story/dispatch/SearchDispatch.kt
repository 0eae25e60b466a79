/*
 * Opens the /story/search page with no extras whenever this route is handled. The scheme and both
 * Bundle arguments are not read.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class SearchDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        ServiceRouter.getInstance().build("/story/search").navigation(activity)
    }
}
