/*
 * Filters every url the WebView loads, first through the view's own interceptors and then through
 * the app-wide ones. It consumes the bridge's own urls and lets every other url load normally.
 * Messages set on the view before the page was ready are sent once the page finishes. Each start,
 * finish and main-frame error is reported to the optional listener, and SSL errors go first to the
 * app's callback.
 */
package app.browser.bridge

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.browser.LoadingManager
import app.browser.log.BrowserLog
import app.web.bridge.BridgeCallback
import com.seldatra.android.browser.BrowserConfig
import com.seldatra.android.browser.core.BridgeWebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app side of the page bridge. The page signals waiting messages by loading
 * "iddapp://__QUEUE_MESSAGE__/"; the client then asks IDDApp._fetchQueue(), which answers by
 * loading "iddapp://return/_fetchQueue/" followed by a JSON array of messages. A message with a
 * responseId answers one of the app's calls; any other message calls the handler named by
 * handlerName with its data {"action", "params"}, whose answer goes back under the message's
 * callbackId. loadState is 0 after a good load and the error code after a failed one.
 */
open class BridgeWebViewClient(
    private val webView: BridgeWebView,
    private val listener: PageLoadListener?
) : WebViewClient() {
    /**
     * Reset at every start and set by main-frame errors. When the WebView goes on to call
     * onPageFinished after an error, that finish reports the same code again.
     */
    var loadState = 0
        private set

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Interceptors are asked in order, the view's own first, and the first that returns true
        // stops the load and skips the bridge.
        for (interceptor in webView.getAllInterceptors() + LoadingManager.requests) {
            if (interceptor.intercept(view, url)) return true
        }
        return when {
            url.startsWith(RETURN_DATA) -> {
                handleReturnData(Uri.decode(url.substring(RETURN_DATA.length)))
                true
            }
            // Any other url with the scheme, the queue signal included, only asks the page for its
            // queue.
            url.startsWith(SCHEME) -> {
                view.evaluateJavascript(FETCH_QUEUE, null)
                true
            }
            else -> false
        }
    }

    /**
     * Delegates to the string overload so both WebView entry points behave the same.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Cleared so that a failure of the previous load is not reported for this one.
        loadState = 0
        listener?.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The pending list is cleared before it is sent, so each startup message goes out once.
        webView.startupMessage?.let { messages ->
            webView.setStartupMessage(null)
            messages.forEach { webView.dispatchMessage(it) }
        }
        listener?.onLoadStateChanged(url ?: "", loadState, null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Errors of images, scripts and other subresources are ignored and do not mark the page as
        // failed.
        if (request.isForMainFrame) {
            // A code of 0 would read as a good load, so it is reported as -1 instead.
            loadState = if (error.errorCode != 0) error.errorCode else -1
            listener?.onLoadStateChanged(request.url.toString(), loadState, error.description?.toString())
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The app's callback answers the handler itself; without one the default cancels the load.
        if (BrowserConfig.sslErrorCallback()?.onReceivedSslError(view, handler, error) == true) return
        super.onReceivedSslError(view, handler, error)
    }

    private fun handleReturnData(data: String) {
        if (!data.startsWith(FETCH_QUEUE_NAME)) return
        // Drops every leading slash, so "_fetchQueue/[...]" becomes "[...]".
        val json = data.substring(FETCH_QUEUE_NAME.length).trimStart('/')
        if (json.isEmpty()) return
        // A malformed array is logged and the whole batch is dropped, so none of its messages run.
        val array = try {
            JSONArray(json)
        } catch (e: Exception) {
            BrowserLog.log("bad queue: $json")
            return
        }
        for (i in 0 until array.length()) {
            // Entries that are not objects are skipped, and the rest are handled in array order.
            array.optJSONObject(i)?.let { handleMessage(BridgeMessage.fromJson(it)) }
        }
    }

    private fun handleMessage(message: BridgeMessage) {
        val responseId = message.responseId
        if (responseId != null) {
            // Removing the callback means it fires at most once. An unknown id is ignored, and a
            // missing payload is passed as "".
            webView.callbacks.remove(responseId)?.onResult(message.responseData ?: "")
            return
        }
        val callbackId = message.callbackId
        // The answer is sent only if the page supplied a callbackId; otherwise the handler's
        // result is dropped.
        val callback = object : BridgeCallback {
            override fun onResult(result: String) {
                if (callbackId != null) {
                    webView.dispatchMessage(BridgeMessage().apply {
                        this.responseId = callbackId
                        this.responseData = result
                    })
                }
            }
        }
        val handler = webView.handlers[message.handlerName]
        val host = webView.host
        // The message is dropped without any answer, so the page's callback is never called.
        if (handler == null || host == null) {
            BrowserLog.log("no handler for ${message.handlerName}")
            return
        }
        // Data that is not a JSON object gives null action and params. Example:
        // {"action":"share","params":{"a":1}} gives the action "share" and the params "{"a":1}".
        // An object without an action gives "".
        val data = message.data?.let {
            try {
                JSONObject(it)
            } catch (e: Exception) {
                null
            }
        }
        handler.handle(host, data?.optString("action"), data?.opt("params")?.toString(), callback)
    }

    companion object {
        const val SCHEME = "iddapp://"
        const val RETURN_DATA = "iddapp://return/"
        const val FETCH_QUEUE_NAME = "_fetchQueue"
        const val FETCH_QUEUE = "javascript:IDDApp._fetchQueue();"
    }
}
