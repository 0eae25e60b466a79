package com.seldatra.ilisten.base.router

import android.content.Context
import android.os.Bundle

/**
 * Handles one route path; built for each link with the parsed scheme.
 */
abstract class RouteHandler(val scheme: RouteScheme) {
    abstract fun handle(activity: Context, data: Bundle?, extras: Bundle?)
}
