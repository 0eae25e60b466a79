package com.evmeria.android.ilisten.tv.utils.router

import android.net.Uri

/** A link of the TV app (scheme://host/path?query) taken apart. */
class SchemeParams(val url: String) {
    private val uri: Uri = Uri.parse(url)

    /** host and path, e.g. "qrcode" or "page/qrcode". */
    val path: String = ((uri.host ?: "") + (uri.path ?: "")).trim('/')

    fun getString(key: String): String? = try {
        uri.getQueryParameter(key)
    } catch (e: UnsupportedOperationException) {
        null
    }

    /** The value as a number; -1 when it is missing or no number. */
    fun getInt(key: String): Int = getString(key)?.toIntOrNull() ?: -1
}
