/*
 * Holds a parsed link: the raw string, its path and its query parameters. parse() returns null for
 * null or empty input, or when parsing throws. http and https links skip query parsing and get the
 * weblink path, so they have no params. Other links keep the Uri path and every query parameter.
 */
package com.seldatra.ilisten.hd.dispatch

import android.net.Uri
import android.webkit.URLUtil
import androidx.collection.ArrayMap

class Scheme {
    var url: String? = null
    var path: String? = null
    private val params = ArrayMap<String, String?>()
    fun addParam(key: String, value: String?) {
        params[key] = value
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    fun getParam(key: String): String? {
        return params[key]
    }

    fun hasParams(): Boolean {
        return !params.isEmpty()
    }

    companion object {
        /**
         * 是不是一个http/https链接
         */
        fun isWebLink(url: String?): Boolean {
            return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
        }

        fun parse(spec: String?): Scheme? {
            if (spec.isNullOrEmpty()) {
                return null
            }
            try {
                val uri = Uri.parse(spec)
                val scheme = Scheme()
                if (isWebLink(spec)) {
                    scheme.url = spec
                    //webLink额外处理
                    scheme.path = Dispatch.ACTION_WEBLINK
                    return scheme
                }

                //节点path
                scheme.url = spec
                scheme.path = uri.path
                //解析处param参数
                val queryParameterNames = uri.queryParameterNames
                // getQueryParameter gives the first decoded value, so "?id=1&id=2" stores "1". For
                // an opaque string such as "mailto:x" the names lookup throws, and parse returns
                // null.
                for (key in queryParameterNames) {
                    scheme.addParam(key, uri.getQueryParameter(key))
                }
                return scheme
            } catch (e: Exception) {
            }
            return null
        }
    }
}
