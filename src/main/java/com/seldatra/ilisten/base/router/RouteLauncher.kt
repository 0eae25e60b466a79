package com.seldatra.ilisten.base.router

import android.content.Context
import android.os.Bundle

/**
 * Runs a RouteHandler from a screen, with the data the caller passes on.
 */
object RouteLauncher {
    @JvmStatic
    @JvmOverloads
    fun launch(handler: RouteHandler, context: Context, data: Bundle? = null, extras: Bundle? = null) {
        handler.handle(context, data, extras)
    }
}
