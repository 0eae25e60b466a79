package com.evmeria.android.ilisten.tv.utils.router

import com.evmeria.android.ilisten.tv.utils.router.path.QRCodeDispatch

/** Finds the handler of a link of the TV app by its path. */
object Router {
    private val routes: Map<String, (SchemeParams) -> RouteHandler> = mapOf(
        "qrcode" to { s -> QRCodeDispatch(s) }
    )

    /** The handler of [url], or null when no route has its path. */
    @JvmStatic
    fun match(url: String?): RouteHandler? {
        if (url.isNullOrEmpty()) return null
        val scheme = SchemeParams(url)
        return routes[scheme.path]?.invoke(scheme)
    }
}
