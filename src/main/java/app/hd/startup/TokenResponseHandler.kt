/*
 * Checks each response for token changes. It logs in with a new non-empty token that differs from
 * the current one. It logs out with a toast when the response marks the token invalid while a user
 * is logged in.
 */
package app.hd.startup

import com.seldatra.android.network.ResponseResult
import com.seldatra.android.network.result.UserNewToken
import com.seldatra.ilisten.hd.MainLifecycle
import app.core.network.ResponseCallback
import app.account.AccountManager
import app.ui.toast.ToastUtils
import app.settings.SettingsAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenResponseHandler(val lifecycle: MainLifecycle) : ResponseCallback<Any?> {
    override fun onResponse(result: ResponseResult<Any?>) {
        val resultData = result.getNewToken() as UserNewToken?
        var token: UserNewToken? = resultData
        // An empty token string is treated as no token, so it never triggers a login.
        if (resultData?.token.isNullOrEmpty()) {
            token = null
        }

        // 收到新的 token 时用新 token 登录
        if (token?.token != null && AccountManager.currentToken != token.token) {
            AccountManager.loginWithToken(token.token, null)
        }

        //token失效的处理
        if ((result.httpCode == 401 || result.getResultCode() == 16) &&
                SettingsAccessor.provider?.isLoggedIn == true) {
            // HTTP 401 or result code 16 leads here only for a logged-in user; logout and the
            // toast run on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                AccountManager.logout()
                ToastUtils.show("Token失效或本地时间异常")
            }
        }
    }
}
