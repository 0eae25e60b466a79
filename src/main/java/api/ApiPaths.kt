package api

import app.network.request.HttpRequest

/**
 * Addresses of the app's web pages: a path joined to the web base URL, which comes from the
 * base-URL setting (HttpRequest.baseUrl) and falls back to the web host.
 */
class ApiPaths {

    fun baseUrl(): String = HttpRequest.baseUrl(WEB_HOST).trimEnd('/')

    fun api(path: String): String = baseUrl() + "/" + path.trimStart('/')

    object Web {
        @JvmStatic
        fun url(path: String): String = INSTANCE.api(path)
    }

    companion object {
        private const val WEB_HOST = "https://m.service.example"

        @JvmField
        val INSTANCE = ApiPaths()

        @JvmStatic
        val instance: ApiPaths
            get() = INSTANCE

        fun api(path: String): String = INSTANCE.api(path)

        @JvmStatic
        fun url(path: String): String = INSTANCE.api(path)

        @JvmStatic
        fun path(path: String): String = INSTANCE.api(path)

        @JvmStatic
        fun buildUrl(path: String): String = INSTANCE.api(path)
    }
}
