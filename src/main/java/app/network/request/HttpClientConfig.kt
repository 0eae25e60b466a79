package app.network.request

import app.core.network.ResponseCallback
import app.network.RequestConfig
import java.io.File

/**
 * Settings of the HTTP client, built with a Builder: timeouts in milliseconds, cache directory and
 * cache size in megabytes (httpcache), and a handler that sees every parsed response.
 */
class HttpClientConfig(builder: Builder) : RequestConfig() {
    init {
        connectTimeout = builder.connectTimeout
        readTimeout = builder.readTimeout
        writeTimeout = builder.writeTimeout
        cacheDir = builder.cacheDir
        cacheSize = builder.httpcache
        responseHandler = builder.extraHeaderHandler
    }

    class Builder {
        var connectTimeout = 10000L
        var readTimeout = 10000L
        var writeTimeout = 10000L
        var cacheDir: File? = null
        var httpcache = 0
        var extraHeaderHandler: ResponseCallback<Any?>? = null
    }
}
