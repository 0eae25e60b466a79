package app.web.bridge

/**
 * Receives the answer to one bridge message; respond, reply and onCallBack are the same call.
 */
interface BridgeCallback {
    fun onResult(result: String)

    fun respond(result: String) = onResult(result)

    fun reply(result: String) = onResult(result)

    fun onCallBack(result: String) = onResult(result)
}
