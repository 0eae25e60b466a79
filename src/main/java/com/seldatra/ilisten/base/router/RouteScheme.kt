package com.seldatra.ilisten.base.router

import android.net.Uri

/**
 * A parsed route link: the link as given, its path and its query parameters.
 */
class RouteScheme private constructor(val url: String, private val parsed: Uri) {

    fun uri(): Uri = parsed

    fun uriString(): String = url

    fun path(): String? = parsed.path

    fun getPath(): String? = parsed.path

    fun param(key: String): String? = if (parsed.isHierarchical) parsed.getQueryParameter(key) else null

    fun getParam(key: String): String? = param(key)

    /** The source id the link was shared or opened from. */
    fun source(): String? = param("sid")

    fun hasQuery(): Boolean = !parsed.query.isNullOrEmpty()

    fun getParams(): Map<String, String?> {
        val map = LinkedHashMap<String, String?>()
        if (parsed.isHierarchical) {
            for (key in parsed.queryParameterNames) {
                map[key] = parsed.getQueryParameter(key)
            }
        }
        return map
    }

    override fun toString(): String = url

    companion object {
        @JvmStatic
        fun parse(url: String): RouteScheme = RouteScheme(url, Uri.parse(url))

        @JvmStatic
        fun parse(uri: Uri): RouteScheme = RouteScheme(uri.toString(), uri)
    }
}
