package com.seldatra.ilisten.hd.initializer

import android.content.Context
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import org.json.JSONObject

/**
 * App start calls of a page ("launch"): action "launch" hands its params to [onLaunch] and
 * answers OK; other actions are not supported.
 */
abstract class LaunchHandler : BridgeHandler {
    override fun name(): String = "launch"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        if (action != "launch") {
            callback.reply(ResData.notSupported("${name()}.$action").toString())
            return
        }
        onLaunch(router.hostActivity, JSONObject(params ?: "{}"))
        callback.reply(ResData().toString())
    }

    abstract fun onLaunch(context: Context, dataJson: JSONObject)
}
