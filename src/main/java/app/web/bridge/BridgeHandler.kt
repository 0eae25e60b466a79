package app.web.bridge

/**
 * Handles the bridge messages that a web page sends under name().
 */
interface BridgeHandler {
    fun name(): String

    fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback)

    fun release() {}
}
