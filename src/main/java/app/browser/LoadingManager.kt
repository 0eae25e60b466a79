package app.browser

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

    @JvmField
    var webDebugging = false

    @JvmField
    val handlers: MutableList<BridgeHandler> = ArrayList()

    @JvmField
    var dialogPlugin: JsDialogListener? = null

    /** Adds a handler; one with the same name replaces the earlier one. */
    @JvmStatic
    fun addHandler(handler: BridgeHandler) {
        handlers.removeAll { it.name() == handler.name() }
        handlers.add(handler)
    }

    @JvmStatic
    fun plugins(): List<BridgeHandler> = handlers
}
