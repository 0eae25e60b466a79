/*
 * Holds one bridge message, which moves either way in both shapes. toJson writes it out for the
 * page, and fromJson reads one entry of the page's queue.
 */
package app.browser.bridge

import org.json.JSONObject

/**
 * One message between the page and the app: a call (handlerName, data, callbackId) or an answer
 * (responseId, responseData).
 */
class BridgeMessage {
    var callbackId: String? = null
    var responseId: String? = null
    var responseData: String? = null
    var data: String? = null
    var handlerName: String? = null

    /**
     * org.json drops a key whose value is put as null, so unset fields are left out of the text
     * rather than written as null.
     */
    fun toJson(): String? {
        val json = JSONObject()
        json.put("callbackId", callbackId)
        json.put("data", data)
        json.put("handlerName", handlerName)
        json.put("responseData", responseData)
        json.put("responseId", responseId)
        return json.toString()
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): BridgeMessage = BridgeMessage().apply {
            // A missing or empty id or name becomes null, which is what the client checks to tell
            // answers from calls.
            callbackId = json.optString("callbackId").takeIf { it.isNotEmpty() }
            responseId = json.optString("responseId").takeIf { it.isNotEmpty() }
            // Any JSON value is kept as its text, so an object payload arrives as its JSON string.
            responseData = json.opt("responseData")?.toString()
            data = json.opt("data")?.toString()
            handlerName = json.optString("handlerName").takeIf { it.isNotEmpty() }
        }
    }
}
