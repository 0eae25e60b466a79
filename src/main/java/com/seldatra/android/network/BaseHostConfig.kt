package com.seldatra.android.network

import app.network.request.HttpRequest

/**
 * The hosts of one web service in the release, development and two test environments. Page
 * addresses are built on the release host, which the base-URL setting replaces when it is set.
 */
abstract class BaseHostConfig {
    abstract fun releaseHost(): String

    abstract fun devHost(): String

    abstract fun testHost1(): String

    abstract fun testHost2(): String

    /** The address of this service (the base-URL setting when it is set), without a trailing '/'. */
    fun host(): String = HttpRequest.baseUrl(releaseHost()).trimEnd('/')

    /** The address of [path] on this service, or null for an empty path. */
    fun buildUrl(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return HttpRequest.baseUrl(releaseHost()).trimEnd('/') + "/" + path.trimStart('/')
    }
}
