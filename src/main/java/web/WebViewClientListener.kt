package web

import android.webkit.WebView

/**
 * Sees each url a page loads; true when the listener handled it and the web view must not load it.
 */
interface WebViewClientListener {
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
}
