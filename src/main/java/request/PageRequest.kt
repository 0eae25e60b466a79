package request

import android.webkit.WebView
import app.browser.LoadingManager
import app.browser.bridge.Interceptor

/**
 * A url a page may load that the app opens itself (through the browser's opener, the app's router)
 * instead of the page: every url starting with [url].
 */
open class PageRequest(val url: String) : Interceptor {
    override fun intercept(view: WebView, url: String): Boolean {
        if (!url.startsWith(this.url)) return false
        return LoadingManager.urlOpener?.invoke(view.context, url) ?: false
    }
}
