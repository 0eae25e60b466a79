/*
 * Builds the JSON reply a browser handler returns: a numeric code, an optional message and an
 * optional JSON payload. Callers create one through the constructor or a companion factory, may
 * attach a payload with putData, and then turn it into text with toString.
 */
package com.seldatra.android.browser.handler

import androidx.annotation.Keep
import org.json.JSONObject

/**
 * Response data of a browser handler
 */
@Keep
class ResData(var code: Int = CODE_OK, var msg: String? = "OK") {
    var data: JSONObject? = null

    /**
     * The JvmName keeps this from clashing on the JVM with the generated setter of data, so Java
     * sees it as putData. Returning this lets callers chain it after a constructor or factory.
     */
    @JvmName("putData")
    fun setData(data: JSONObject?): ResData {
        this.data = data
        return this
    }

    /**
     * Null msg and data are left out, so ResData() gives {"code":0,"msg":"OK"} and error(null)
     * gives {"code":-1}.
     */
    override fun toString(): String {
        val out = JSONObject()
        out.put("code", code)
        msg?.also {
            out.put("msg", it)
        }
        data?.also {
            out.put("data", it)
        }
        return out.toString()
    }

    companion object {
        /**
         * common code
         */
        const val CODE_OK = 0

        /**
         * common err
         */
        const val CODE_ERR = -1

        fun error(msg: String?): ResData {
            return ResData(CODE_ERR, msg)
        }

        fun notSupported(handlerName: String): ResData {
            return ResData(CODE_ERR, "NOT support [$handlerName]!")
        }

        fun unsupported(handlerName: String): ResData = notSupported(handlerName)

        fun failed(msg: String?): ResData = error(msg)

        fun failure(msg: String?): ResData = error(msg)
    }
}
