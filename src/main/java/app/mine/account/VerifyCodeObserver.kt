/*
 * Reacts to verification code results on the login screen, keyed by the pair's first value. 1001
 * shows a success toast and starts the get-code button countdown. 1002 shows the error text and
 * sends a failed account-login event with the seconds since the last action. Any other value is
 * ignored.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.ui.toast.ToastUtils
import app.stat.event.EventBuilder
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.ui.view.TimeTextView

internal class VerifyCodeObserver<T>(private val activity: LoginActivity) : Observer<Pair<Int, T>> {
    override fun onChanged(t: Pair<Int, T>) {
        when (t.first) {
            1001 -> {
                ToastUtils.show(R.string.mine_verify_code_success, 0)
                val timeTV = activity.findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn)
                // The countdown is started only while the button is enabled.
                if (timeTV.isEnabled) {
                    timeTV.start()
                }
            }

            1002 -> {
                // second is cast to String: null falls back to the default failure text, and any
                // non-String value throws.
                val tips: String = (t.second as String?) ?: activity.getString(R.string.mine_verify_code_faild)
                app.ui.toast.ToastUtils.show(tips)
                val fail_reason = "failed -> ${tips}"
                val login_sec: Long? = LoginActivity.secondsSinceLastAction()
                // A null elapsed time is sent as null for login_sec.
                EventBuilder(activity, "login")
                    .put("way", "account")
                    .put("result", fail_reason)
                    .put("login_sec", login_sec?.toString())
                    .send()
            }
        }
    }
}
