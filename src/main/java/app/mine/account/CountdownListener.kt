/*
 * Keeps the label of the login screen's get-code button in step with a TimeTextView countdown,
 * showing the remaining seconds while it runs and a re-send prompt once it ends.
 */
package app.mine.account

import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.ui.view.TimeTextView

internal class CountdownListener(private val activity: LoginActivity) : TimeTextView.OnTimeChangedListener {
    override fun onTick(second: Int) {
        // The resource string is a format pattern and second is the only argument given to it, so
        // a tick of 42 puts 42 into the delay text.
        activity.findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn).text = String.format(
            activity.getString(R.string.mine_send_verifycode_delay),
            second
        )
    }

    override fun onFinish() {
        activity.findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn).text = activity.getString(R.string.mine_re_send_verifycode)
    }
}
