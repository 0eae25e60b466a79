/*
 * Opens the /content/newest page through RouterHelper whenever this route is handled, ignoring
 * every scheme parameter and both Bundle arguments.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class NewestListDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        RouterHelper.build("/content/newest").navigation(activity)
    }
}
