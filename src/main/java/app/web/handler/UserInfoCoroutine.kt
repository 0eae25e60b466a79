/*
 * Collects the current account, VIP and token state into a JSON object on the IO dispatcher, then
 * sends it as ResData to the bridge callback.
 */
package app.web.handler

import com.seldatra.android.browser.handler.ResData
import app.account.AccountHolder
import app.auth.jwt.JwtAuthHolder
import app.hd.vip.VipManager
import app.web.bridge.BridgeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class UserInfoCoroutine(
    private val handler: UserHandler,
    private val callback: BridgeCallback?
) {
    suspend fun run() {
        val res = ResData()
        withContext(Dispatchers.IO) {
            val json = JSONObject()
            json.put("userId", AccountHolder.account?.userId() ?: "0")
            // 0 means no account or not logged in, 2 means a logged-in VIP, and 1 means any other
            // logged-in user.
            val userType = if (AccountHolder.account?.isLogin() != true) {
                0
            } else if (AccountHolder.account?.isVip() == true) {
                2
            } else {
                1
            }
            json.put("userType", userType)
            // Without an account these values are null, and org.json's put with null removes the
            // key, so nickname and avatar are left out.
            json.put("nickname", AccountHolder.account?.nickname())
            json.put("avatar", AccountHolder.account?.avatar())
            json.put("vipExpiredAt", VipManager.vipState.info.expiredAt)
            // prefer the primary token, fall back to the other one when it is empty
            val token = if (JwtAuthHolder.auth != null) {
                if (JwtAuthHolder.auth.token().isNullOrEmpty()) {
                    // An empty or null primary token falls back to fallbackToken, and to "" if
                    // that is null too.
                    JwtAuthHolder.auth?.fallbackToken() ?: ""
                } else {
                    JwtAuthHolder.auth?.token() ?: ""
                }
            } else {
                ""
            }
            json.put("token", token)
            json.put("tokenType", 3)
            // Age and gender are sent as strings, defaulting to "8" and "1" when there is no
            // account.
            json.put("age", (AccountHolder.account?.age() ?: 8).toString())
            json.put("gender", (AccountHolder.account?.gender() ?: 1).toString())
            // no extra fields are added
            for ((key, value) in LinkedHashMap<String, Any?>()) {
                json.put(key, value)
            }
            res.data = json
        }
        // This runs after withContext returns, on the caller's dispatcher, which is Main when
        // launched from UserHandler.
        this.callback?.onCallBack(res.toString())
    }
}
