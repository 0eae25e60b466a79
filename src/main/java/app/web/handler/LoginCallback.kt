/*
 * Builds a ResData string from a login result code and an optional JSONObject payload, then sends
 * it to the bridge callback. With a null callback it only logs.
 */
package app.web.handler

import com.seldatra.android.browser.handler.ResData
import app.common.log.AppLog
import app.ResultListener
import app.web.bridge.BridgeCallback
import org.json.JSONObject

class LoginCallback(private val callback: BridgeCallback?): ResultListener<Any?> {
    override fun onResult(resultCode: Int, data: Any?) {
        val dataJson = data as JSONObject?
        AppLog.debug("xxxxxx", "login.callback received")
        if (callback != null) {
            val res = ResData()
            // Codes -1, 0 and 1 set a matching code and message. Any other code sets neither, but
            // data is still attached.
            when (resultCode) {
                -1 -> {
                    res.code = -1
                    res.msg = "canceled"
                }
                0 -> {
                    res.code = 0
                    res.msg = "log out"
                }
                1 -> {
                    res.code = 1
                    res.msg = "login OK"
                }
            }
            res.data = dataJson
            AppLog.debug("xxxxxx", "login.callback received, onCallBack")
            callback.onCallBack(res.toString())
        }
    }
}
