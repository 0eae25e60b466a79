/*
 * Answers every WebView SSL error by calling cancel on its SslErrorHandler, so the load stops
 * instead of proceeding, and returns true.
 */
package com.seldatra.ilisten.hd.initializer

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import webview.SslErrorCallback

class OverrideSslErrorListener : SslErrorCallback {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError): Boolean {
        handler.cancel()
        return true
    }
}
