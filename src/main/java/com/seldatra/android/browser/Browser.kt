package com.seldatra.android.browser

import android.content.Context
import android.webkit.CookieManager
import app.browser.LoadingManager
import app.web.bridge.BridgeHandler
import com.seldatra.android.AppState
import com.seldatra.android.browser.handler.MediaPickHandler
import request.PageRequest

/**
 * The in-app browser's start: the app hands it the opener for its own links ([init]), then sets
 * the pages' defaults and bridge handlers through [browser]. Every setting lands in LoadingManager,
 * which each new page reads.
 */
object Browser {

    @JvmStatic
    fun init(opener: (Context, String) -> Boolean): Browser {
        LoadingManager.urlOpener = opener
        return this
    }

    @JvmStatic
    fun browser(): Builder = Builder()

    /** Mixed content: all of it (false) or only what browsers still accept (true). */
    @JvmStatic
    fun setCompatMode(compat: Boolean) {
        LoadingManager.compatMode = compat
    }

    /** Writes the cookies out, so that a page loaded next sends the account's current ones. */
    @JvmStatic
    fun prepare(context: Context) {
        CookieManager.getInstance().flush()
    }

    /** Reloads the page on top, when the top screen is a web page. */
    @JvmStatic
    fun reload() {
        (AppState.currentActivity() as? WebViewActivity)?.let { it.webView.webView?.reload() }
    }

    class Builder internal constructor() {
        fun showTitleBar(show: Boolean) = apply { LoadingManager.showTitleBar = show }

        fun showProgress(show: Boolean) = apply { LoadingManager.showProgress = show }

        fun enableCache(enable: Boolean) = apply { LoadingManager.cacheEnabled = enable }

        /** The handler that picks images and media for pages. */
        fun setMediaHandler(handler: MediaPickHandler) = apply { LoadingManager.addHandler(handler) }

        fun addHandler(handler: BridgeHandler) = apply { LoadingManager.addHandler(handler) }

        /** Pages hand urls under [request] to the opener; a request for the same url replaces the earlier one. */
        fun addRequest(request: PageRequest) = apply {
            LoadingManager.requests.removeAll { it is PageRequest && it.url == request.url }
            LoadingManager.requests.add(request)
        }
    }
}
