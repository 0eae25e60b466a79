/*
 * Tapping the privacy span on the login screen opens the privacy page in WebViewActivity. str is
 * ignored, so every span wired to this listener opens the same page.
 */
package app.mine.account

import app.base.utils.HighlightBuilder.SpanClickListener
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity

internal class PrivacyPolicyOpener(private val activity: LoginActivity) : SpanClickListener {
    override fun onSpanClick(str: String) {
        WebViewActivity.start(activity, "https://app.company.example/home/privacy",
            activity.getString(R.string.mine_user_privacy), 0)
    }
}
