package app.support

import app.network.request.HttpRequest
import app.stat.event.EventBuilder

/**
 * Builds requests to the app's own API that carry one extra parameter.
 */
object OutlineSupport {
    @JvmStatic
    fun buildRequest(host: String, path: String, name: String, value: String?): HttpRequest {
        val request = HttpRequest(host, path)
        request.putString(name, value)
        return request
    }

    /**
     * Puts a result and one more value on a statistics event and sends it.
     */
    @JvmStatic
    fun reportResult(builder: EventBuilder, resultKey: String, result: Any?, key: String, value: Any?) {
        builder.addParam(resultKey, result).addParam(key, value).send()
    }
}
