package app.common

import app.auth.jwt.JwtAuthHolder
import app.network.request.HttpRequest
import app.network.request.RequestInterceptor

/**
 * Holds the request settings of the app's own API: its requests are signed with the JWT
 * interceptor that MainLifecycle installs in JwtAuthHolder. requestConfig, defaultPolicy,
 * defaultConfig, requestOptions, defaultOptions and instance are that same setting.
 */
open class PolicyHolder {
    open val requestConfig: RequestInterceptor
        get() = JwtSigning

    open val defaultPolicy: RequestInterceptor
        get() = JwtSigning

    /** Applies the JWT interceptor of the moment; without one the request goes unchanged. */
    private object JwtSigning : RequestInterceptor {
        override fun intercept(request: HttpRequest): Boolean {
            return JwtAuthHolder.sharedInstance?.intercept(request) ?: true
        }
    }

    companion object {
        val requestConfig: RequestInterceptor
            get() = JwtSigning

        val defaultPolicy: RequestInterceptor
            get() = JwtSigning

        val defaultConfig: RequestInterceptor
            get() = JwtSigning

        val requestOptions: RequestInterceptor
            get() = JwtSigning

        val instance: RequestInterceptor
            get() = JwtSigning

        val defaultOptions: RequestInterceptor
            get() = JwtSigning
    }
}
