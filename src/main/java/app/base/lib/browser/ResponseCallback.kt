package app.base.lib.browser

import app.web.bridge.BridgeCallback

/**
 * A bridge callback for messages whose answer is not needed.
 */
abstract class ResponseCallback : BridgeCallback {
    override fun onResult(result: String) {}
}
