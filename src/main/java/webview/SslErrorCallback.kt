package webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

/**
 * Decides what the in-app browser does with an SSL error. Returns true when it has answered the
 * handler itself (proceed or cancel); false leaves the web view's default, which cancels the load.
 */
interface SslErrorCallback {
    fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError): Boolean
}
