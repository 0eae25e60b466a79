package app.browser.bridge

import android.webkit.WebView

/**
 * Sees each url the page loads before the bridge does; true when it handled the url.
 */
interface Interceptor {
    fun intercept(view: WebView, url: String): Boolean
}
