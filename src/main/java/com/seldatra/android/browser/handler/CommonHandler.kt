package com.seldatra.android.browser.handler

import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import app.web.handler.AppInfoHandler
import app.web.handler.SettingHandler
import app.web.handler.TestHandler
import app.web.handler.WechatAvailableHandler
import org.json.JSONObject

/**
 * The browser's common calls under one name, "common": the message's action names the built-in
 * handler ("app", "setting", "available", "test") and its params carry that handler's own
 * {"action", "params"}. Example: action "available", params {"action":"wechat"} asks whether
 * WeChat is installed.
 */
open class CommonHandler : BridgeHandler {
    private val handlers: List<BridgeHandler> =
        listOf(AppInfoHandler(), SettingHandler(), WechatAvailableHandler(), TestHandler())

    override fun name(): String = "common"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        val handler = handlers.firstOrNull { it.name() == action }
        if (handler == null) {
            callback.reply(ResData.notSupported("${name()}.$action").toString())
            return
        }
        val data = JSONObject(params ?: "{}")
        handler.handle(router, data.optString("action").ifEmpty { null }, data.opt("params")?.toString(), callback)
    }
}
