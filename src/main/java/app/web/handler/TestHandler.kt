/*
 * Echoes the parsed params back as the data of a response with code 0 and message "data received",
 * whatever the action.
 */
package app.web.handler

import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import org.json.JSONObject

class TestHandler : BridgeHandler {
    override fun name(): String {
        return "test"
    }

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        val resData = ResData(0, "data received")
        // Null params are echoed as an empty object.
        val data = JSONObject(params ?: "{}")
        resData.setData(data)
        callback.respond(resData.toString())
    }

    override fun release() {
    }
}
