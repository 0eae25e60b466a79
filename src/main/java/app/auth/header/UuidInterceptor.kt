package app.auth.header

import app.network.request.HttpRequest
import app.network.request.RequestInterceptor

/**
 * Applies the user interceptor set in UuidAuthHolder.sharedJwtInterceptor; without one the
 * request goes unchanged.
 */
class UuidInterceptor : RequestInterceptor {
    override fun intercept(request: HttpRequest): Boolean {
        return UuidAuthHolder.sharedJwtInterceptor?.intercept(request) ?: true
    }
}
