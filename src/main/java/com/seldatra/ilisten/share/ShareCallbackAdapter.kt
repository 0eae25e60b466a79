/*
 * Maps ShareSdk results onto the callback: success gives 0 and "OK"; failure gives its code, with
 * "FAILED" when there is no message.
 */
package com.seldatra.ilisten.share

import sharesdk.ShareCallback

class ShareCallbackAdapter(
    private val callback: (Int, String?, Map<String, String>?) -> Unit
) : ShareCallback<Map<String, String>>() {
    override fun onSuccess(map: Map<String, String>?) {
        callback.invoke(0, "OK", map)
    }

    override fun onFailure(code: Int, msg: String?) {
        callback.invoke(code, msg ?: "FAILED", null)
    }
}
