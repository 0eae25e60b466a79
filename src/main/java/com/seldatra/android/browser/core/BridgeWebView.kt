/*
 * Configures a WebView for a JavaScript bridge and holds the bridge's shared state: reply
 * callbacks keyed by id, named handlers, url and request interceptors, and a startup queue. Every
 * constructor applies settings and handlers from LoadingManager. Outgoing BridgeMessages are
 * serialized, escaped into a single-quoted string and passed to IDDApp._handleMessageFromNative on
 * the main thread. destroy() empties the handler and interceptor collections after the WebView
 * itself is destroyed.
 */
package com.seldatra.android.browser.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.AppInfo
import app.browser.LoadingManager
import app.browser.log.BrowserLog
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import app.browser.bridge.BridgeMessage
import app.browser.bridge.BridgeWebViewClient
import app.browser.bridge.Interceptor
import app.browser.bridge.ScrollListener
import java.net.URLEncoder

@SuppressLint("SetJavaScriptEnabled")
open class BridgeWebView : WebView {
    var host: ActivityHost? = null
    private var webViewClient: BridgeWebViewClient? = null
    var scrollListener: ScrollListener? = null

    /**
     * Filled by the fragment's sendMessage under APP_CB_ ids.
     */
    internal val callbacks: MutableMap<String, BridgeCallback> = HashMap()
    internal var callbackCounter = 0L
    internal val handlers: MutableMap<String, BridgeHandler> = HashMap()
    internal val interceptors: MutableList<Interceptor> = ArrayList()
    internal val requestInterceptors: MutableList<Interceptor> = ArrayList()
    /**
     * Starts as an empty list, so messages queue until setStartupMessage replaces or nulls it.
     * Once it is null, messages are dispatched directly.
     */
    internal var startupMessages: MutableList<BridgeMessage>? = ArrayList()

    fun setStartupMessage(startupMessages: MutableList<BridgeMessage>?) {
        this.startupMessages = startupMessages
    }

    val startupMessage: List<BridgeMessage>?
        get() = startupMessages

    constructor(context: Context) : super(context) {
        this.initSettings()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.initSettings()
    }

    private fun initSettings() {
        LoadingManager.also {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            settings.run {
                domStorageEnabled = true
                javaScriptEnabled = true
                // Appends the app's agent to the default user agent instead of replacing it.
                userAgentString += AppInfo.userAgent
                blockNetworkImage = it.blockNetworkImage
                cacheMode = if (it.cacheEnabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed-content mode changes only when allowed. compatMode selects
                    // compatibility mode over always-allow; otherwise the platform default stays.
                    if (it.allowMixedContent)
                        mixedContentMode = if (it.compatMode) WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE else WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This setting is static, so it applies to every WebView in the process.
                setWebContentsDebuggingEnabled(it.webDebugging)
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // remove other JavascriptInterface
                    removeJavascriptInterface("searchBoxJavaBridge_")
                    removeJavascriptInterface("accessibility")
                    removeJavascriptInterface("accessibilityTraversal")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Handlers are keyed by name(), and a later handler with the same name replaces the
            // earlier one.
            for (h in it.handlers) {
                handlers[h.name()] = h
            }
        }
    }

    fun getLoadState(): Int {
        // Returns 0 until a bridge client is set.
        return webViewClient?.loadState ?: 0
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
    }

    fun setBridgeWebViewClient(client: BridgeWebViewClient) {
        // Keeps the client so getLoadState can read its loadState. A plain setWebViewClient leaves
        // that reference unchanged.
        super.setWebViewClient(client)
        webViewClient = client
    }

    override fun destroy() {
        // The collections are emptied after the WebView is destroyed, so no handler or interceptor
        // remains referenced afterwards.
        super.destroy()
        handlers.clear()
        interceptors.clear()
        requestInterceptors.clear()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    internal fun dispatchMessage(message: BridgeMessage) {
        var messageJson: String? = null
        // Off the main thread the message is dropped, not posted.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }
        message.toJson()?.let {
            // Backslashes not followed by u, t, r or n get extra escaping. Double and single
            // quotes not already preceded by a backslash are then escaped, so the JSON fits inside
            // the single-quoted argument. The percent signs of %7B, %7D and %22 are encoded,
            // giving %257B, %257D and %2522.
            it.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2").apply {
                messageJson = replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"").replace("(?<=[^\\\\])(')".toRegex(), "\\\\'")
                    .replace("%7B", URLEncoder.encode("%7B", "utf-8")).replace("%7D", URLEncoder.encode("%7D", "utf-8"))
                    .replace("%22", URLEncoder.encode("%22", "utf-8"))
            }

            // The javascript: prefix serves the loadUrl path. On KitKat and later,
            // evaluateJavascript is tried first and loadUrl is used if it throws; older versions
            // always use loadUrl.
            val javascriptCommand = String.format("javascript:IDDApp._handleMessageFromNative('%s');", messageJson)
            // >>> UI thread
            BrowserLog.log("dispatchMessage, $javascriptCommand")
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                try {
                    this@BridgeWebView.evaluateJavascript(javascriptCommand, null)
                } catch (e: Exception) {
                    loadUrl(javascriptCommand)
                }
            } else {
                loadUrl(javascriptCommand)
            }
        }
    }

    fun getAllInterceptors(): List<Interceptor> {
        // Returns the live list, not a copy, so a caller's casts and changes affect this view.
        return interceptors
    }
}
