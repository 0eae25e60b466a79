/*
 * Answers the "app" bridge namespace by gathering process-wide identifiers from AppInfo and the
 * application's package name into one JSON object, then returning it through the callback. The
 * action and params are ignored, so every call returns the same set of keys.
 */
package app.web.handler

import app.AppInfo
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import org.json.JSONObject

class AppInfoHandler : BridgeHandler {
    override fun name(): String {
        return "app"
    }

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        // 回调数据
        val resData = ResData()
        // 应用数据
        val data = JSONObject().apply {
            put("appId", AppInfo.hirer)
            put("caller", AppInfo.caller)
            put("hirer", AppInfo.hirer)
            put("channel", AppInfo.channel)
            put("deviceId", AppInfo.deviceId)
            put("pkgName", AppInfo.application.packageName)
            put("verCode", AppInfo.startTime)
            put("verName", AppInfo.verName)
        }
        // The object is attached through setData before the response is serialized with toString
        // and sent back.
        resData.setData(data)
        callback.respond(resData.toString())
    }

    override fun release() {
    }
}
