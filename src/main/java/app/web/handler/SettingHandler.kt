/*
 * Forwards the params object, empty when params is null, to the host's updateControlState for any
 * action, then answers with a default ResData.
 */
package app.web.handler

import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import org.json.JSONObject

class SettingHandler : BridgeHandler {
    override fun name(): String {
        return "setting"
    }

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        // Parsing happens before the response, so malformed params throw and no response is sent.
        router.updateControlState(JSONObject(params ?: "{}"))
        val resData = ResData()
        callback.respond(resData.toString())
    }

    override fun release() {
    }
}
