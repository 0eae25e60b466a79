package app.core.android.web.client

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Passes the load state of the main page of [webView] to [listener]: errors of sub-resources are
 * not reported.
 */
class LoadStateWebViewClient(
    private val webView: WebView,
    private val listener: LoadStateListener
) : WebViewClient() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            listener.onReceivedError(request.url.toString(), error.errorCode, error.description?.toString())
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageFinished(url)
    }
}
