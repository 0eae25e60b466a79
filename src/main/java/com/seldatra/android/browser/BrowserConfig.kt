package com.seldatra.android.browser

import webview.SslErrorCallback

/**
 * App-wide settings of the in-app browser that an app module may override at start.
 */
object BrowserConfig {
    private var sslCallback: SslErrorCallback? = null

    @JvmStatic
    fun setSslErrorCallback(callback: SslErrorCallback?) {
        sslCallback = callback
    }

    @JvmStatic
    fun sslErrorCallback(): SslErrorCallback? = sslCallback
}
