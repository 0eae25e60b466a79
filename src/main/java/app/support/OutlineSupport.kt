package app.support

import app.network.request.HttpRequest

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
}
