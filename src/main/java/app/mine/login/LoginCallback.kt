/*
 * Handles the result of a login flow. On failure it reports a login event to the stats pipeline
 * and shows the message; on success it copies the returned unionid into the view model's token
 * info and posts it.
 */
package app.mine.login

import app.AppInfo
import g.a.b.d.i.mine.api.model.TokenInfo
import app.share.ui.ResultCallback
import app.stat.event.EventBuilder
import app.support.OutlineSupport
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.viewmodel.LoginViewModel

class LoginCallback(val viewModel: LoginViewModel) : ResultCallback<Any?>() {
    override fun onFailure(code: Int, msg: String) {
        // Code -1 is reported as canceled, and any other code as failed with the message appended;
        // both reports carry the seconds since the last action from LoginActivity.
        if (code == -1) {
            val builder = EventBuilder(AppInfo.getApplication(), "login", "1", null)
            builder.addParam("way", "wechat")
            OutlineSupport.reportResult(
                builder,
                "result",
                "canceled",
                "login_sec",
                LoginActivity.secondsSinceLastAction()
            )
        } else {
            val builder = EventBuilder(AppInfo.getApplication(), "login", "1", null)
            builder.addParam("way", "wechat")
            OutlineSupport.reportResult(
                builder,
                "result",
                "failed -> $msg",
                "login_sec",
                LoginActivity.secondsSinceLastAction()
            )
        }

        // The toast is shown in both branches.
        ToastUtils.show(msg)
    }

    /**
     * The result is cast to a map or null; without a string unionid nothing is posted, and
     * wechatState must hold a TokenInfo or the cast throws.
     */
    override fun onSuccess(v: Any?) {
        (v as Map<*, *>?)?.let {
            (it["unionid"] as String?)?.let { unId ->
                val tokenInfo: TokenInfo = viewModel.wechatState as TokenInfo
                // This mutates the TokenInfo object the view model already holds, then posts that
                // same object to wechatRequest.
                tokenInfo.token = unId
                viewModel.wechatRequest.postValue(tokenInfo)
            }
        }
    }
}
