package app.browser

import android.content.Context
import app.browser.bridge.Interceptor
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.core.JsDialogListener

/**
 * The app-wide settings of the in-app browser: web view settings, the bridge handlers every page
 * gets, and the dialog plugin for the page's JS dialogs.
 */
object LoadingManager {
    @JvmField
    var blockNetworkImage = false

    @JvmField
    var allowMixedContent = true

    /** With mixed content allowed: load only the insecure content browsers still accept. */
    @JvmField
    var compatMode = false

    @JvmField
    var webDebugging = false

    @JvmField
    val handlers: MutableList<BridgeHandler> = ArrayList()

    @JvmField
    var dialogPlugin: JsDialogListener? = null

    /** Whether pages show their title bar, their loading progress, and use the web cache. */
    @JvmField
    var showTitleBar = true

    @JvmField
    var showProgress = true

    @JvmField
    var cacheEnabled = true

    /** Opens a url that one of [requests] names (the app's router); true when it was opened. */
    @JvmField
    var urlOpener: ((Context, String) -> Boolean)? = null

    /** The urls every page hands to [urlOpener] instead of loading them. */
    @JvmField
    val requests: MutableList<Interceptor> = ArrayList()

    /** Adds a handler; one with the same name replaces the earlier one. */
    @JvmStatic
    fun addHandler(handler: BridgeHandler) {
        handlers.removeAll { it.name() == handler.name() }
        handlers.add(handler)
    }

    @JvmStatic
    fun plugins(): List<BridgeHandler> = handlers
}
