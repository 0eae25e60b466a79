package com.seldatra.ilisten.hd.initializer

import android.content.Context
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.ResultCallback
import com.seldatra.android.browser.handler.ResData
import org.json.JSONArray
import org.json.JSONObject

/**
 * The pay page's calls ("pay"). "info" answers what the page needs to show and start a payment:
 * {"products": [{"type", "name", "isNew"}] (absent when logged out), "clientInfo", "platform",
 * "token", "deviceToken", "vipState", "userId", "channel", "memberLevel", "memberId"} and the
 * extra params. "pay" hands its params to [openPay], whose result goes back as {"code", "data"}.
 */
abstract class PayHandler : BridgeHandler {

    class Product(val type: String, val name: String, val isNew: Int)

    override fun name(): String = "pay"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        when (action) {
            "info" -> callback.reply(ResData().setData(info()).toString())
            "pay" -> openPay(router.hostActivity, JSONObject(params ?: "{}"), object : ResultCallback<JSONObject> {
                override fun onResult(code: Int, data: JSONObject?) {
                    callback.reply(ResData(code, null).setData(data).toString())
                }
            })
            else -> callback.reply(ResData.notSupported("${name()}.$action").toString())
        }
    }

    private fun info(): JSONObject = JSONObject().apply {
        products()?.let { list ->
            val array = JSONArray()
            list.forEach { array.put(JSONObject().put("type", it.type).put("name", it.name).put("isNew", it.isNew)) }
            put("products", array)
        }
        put("clientInfo", clientInfo())
        put("platform", platform())
        put("token", token())
        put("deviceToken", deviceToken())
        put("vipState", vipState())
        put("userId", userId())
        put("channel", channel())
        put("memberLevel", memberLevel())
        put("memberId", memberId())
        extraParams().forEach { (key, value) -> put(key, value) }
    }

    abstract fun products(): List<Product>?

    abstract fun clientInfo(): String

    abstract fun platform(): Int

    abstract fun token(): String

    abstract fun deviceToken(): String

    abstract fun vipState(): Int

    abstract fun userId(): String

    abstract fun channel(): String

    open fun extraParams(): MutableMap<String, Any> = HashMap()

    abstract fun memberLevel(): String

    abstract fun memberId(): String

    abstract fun openPay(context: Context, dataJson: JSONObject, callback: ResultCallback<JSONObject>)
}
