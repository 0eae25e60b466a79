/*
 * When a highlighted span in PrivacyDialog is tapped, opens the privacy page in WebViewActivity
 * with the privacy string as its title; the tapped text is not used.
 */
package app.mine.account

import app.base.utils.HighlightBuilder.SpanClickListener
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.mine.R

internal class PrivacyLinkOpener(private val dialog: PrivacyDialog) : SpanClickListener {
    override fun onSpanClick(str: String) {
        WebViewActivity.start(dialog.activity, "https://app.company.example/home/privacy",
            dialog.activity.getString(R.string.mine_user_privacy), 0)
    }
}
