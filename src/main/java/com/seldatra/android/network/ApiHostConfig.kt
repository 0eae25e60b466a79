package com.seldatra.android.network

import app.network.request.HttpRequest

/**
 * The hosts of one service in the development, two test and production environments. Addresses
 * are built on the production host, which the base-URL setting replaces when it is set.
 */
abstract class ApiHostConfig {
    abstract val devHost: String
    abstract val wt1Host: String
    abstract val wt2Host: String
    abstract val prodHost: String

    fun api(path: String): String = HttpRequest.baseUrl(prodHost).trimEnd('/') + "/" + path.trimStart('/')
}
