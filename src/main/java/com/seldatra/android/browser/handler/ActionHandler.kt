package com.seldatra.android.browser.handler

import android.app.Activity
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.ResultCallback
import org.json.JSONObject

/**
 * Navigation calls of a page ("action"): "close" closes the page; "open" {"url", "data"} hands an
 * app link to [onAction], whose result goes back to the page as {"code", "data"}; "openLink"
 * {"url", "title", "code", "data"} opens a link and answers the code [openLink] returns.
 */
abstract class ActionHandler : BridgeHandler {
    override fun name(): String = "action"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        val data = JSONObject(params ?: "{}")
        when (action) {
            "close" -> {
                onClose(router.hostActivity)
                callback.reply(ResData().toString())
            }
            "open" -> onAction(data.optString("url"), data.optJSONObject("data"), object : ResultCallback<JSONObject> {
                override fun onResult(code: Int, data: JSONObject?) {
                    callback.reply(ResData(code, null).setData(data).toString())
                }
            })
            "openLink" -> {
                val code = openLink(
                    data.optString("url"),
                    data.optString("title").ifEmpty { null },
                    data.optInt("code"),
                    data.optJSONObject("data")
                )
                callback.reply(ResData(code, null).toString())
            }
            else -> callback.reply(ResData.notSupported("${name()}.$action").toString())
        }
    }

    open fun onClose(activity: Activity) {
        activity.finish()
    }

    abstract fun onAction(url: String, data: JSONObject?, callback: ResultCallback<JSONObject>)

    abstract fun openLink(url: String, title: String?, code: Int, data: JSONObject?): Int
}
