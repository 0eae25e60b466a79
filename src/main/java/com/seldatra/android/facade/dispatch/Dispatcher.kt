/*
 * Both overloads parse their input with RouteScheme and ask RouterRegistry for the handler. A null
 * Uri, or a null or empty string, returns null without parsing.
 */
package com.seldatra.android.facade.dispatch

import android.net.Uri
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry

/**
 * Finds the RouteHandler a module registered for a link's path.
 */
object Dispatcher {
    @JvmStatic
    fun create(uri: Uri?): RouteHandler? {
        if (uri == null) return null
        return RouterRegistry.create(RouteScheme.parse(uri))
    }

    @JvmStatic
    fun create(url: String?): RouteHandler? {
        if (url.isNullOrEmpty()) return null
        return RouterRegistry.create(RouteScheme.parse(url))
    }
}
