package app.network.request

/**
 * Adds what a request needs (headers, body) right before it is sent; false stops nothing.
 */
interface RequestInterceptor {
    fun intercept(request: HttpRequest): Boolean
}
