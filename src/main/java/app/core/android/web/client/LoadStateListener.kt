package app.core.android.web.client

/**
 * Told how a page of a web view loaded: an error (its url, the WebViewClient error code and text),
 * or the page finished.
 */
interface LoadStateListener {
    fun onReceivedError(url: String, state: Int, detail: String?)

    fun onPageFinished(url: String?)
}
