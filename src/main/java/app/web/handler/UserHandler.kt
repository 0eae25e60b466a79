/*
 * Serves the "user" bridge handler. "login" opens the login route and observes the "user_change"
 * event, so the outcome reaches the bridge through LoginCallback. Every other action, null
 * included, answers with the current user info built by UserInfoCoroutine.
 */
package app.web.handler

import app.hd.startup.LoginStateObserver
import event.EventBus
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class UserHandler: BridgeHandler {
    override fun name() = "user"

    override fun handle(
        host: ActivityHost,
        action: String?,
        bridgeData: String?,
        callback: BridgeCallback) {

        when (action) {
            "login" -> {
                // The parsed object is not read afterwards, but malformed bridgeData still throws
                // JSONException here, before navigation.
                val bridgeObj = JSONObject(bridgeData ?: "{}")
                val loginCallback = LoginCallback(callback)
                ARouter.getInstance()
                    .build("/mine/login")
                    .withString("loginAction", "login")
                    .navigation()
                EventBus.getEvent("user_change").observe(LoginStateObserver(loginCallback))
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch {    //主线程
                    UserInfoCoroutine(this@UserHandler, callback).run()
                }
            }
        }
    }

    override fun release() {
    }
}
