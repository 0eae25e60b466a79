/*
 * When the agreement span on the login screen is tapped, opens the user agreement page in
 * WebViewActivity with the agreement string as its title; the span text is ignored.
 */
package app.mine.account

import app.base.utils.HighlightBuilder.SpanClickListener
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity

internal class UserAgreementOpener(private val activity: LoginActivity) : SpanClickListener {
    override fun onSpanClick(str: String) {
        WebViewActivity.start(activity, "https://www.company.example/mobile/vip/xieyi.html", activity.getString(
            R.string.mine_seldatra_user_agremment), 0)
    }
}
