package com.seldatra.android.browser.handler

import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import org.json.JSONObject

/**
 * A bridge handler that takes its params as a JSON object (none: an empty one; params that are no
 * JSON throw). Its name is the class name without "Handler", first letter small:
 * NotificationHandler answers the messages for "notification".
 */
abstract class JsonBridgeHandler : BridgeHandler {
    override fun name(): String =
        javaClass.simpleName.removeSuffix("Handler").replaceFirstChar { it.lowercaseChar() }

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        handleJson(router, action, JSONObject(params ?: "{}"), callback)
    }

    abstract fun handleJson(webView: ActivityHost, action: String?, dataJson: JSONObject, callback: BridgeCallback?)
}
