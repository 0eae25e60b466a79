/*
 * Click handler for the user-agreement phrase. It ignores the clicked text and opens
 * WebViewActivity on the fixed agreement page, titled with the agreement string and started from
 * the dialog's activity.
 */
package app.mine.account

import com.seldatra.android.browser.WebViewActivity
import app.base.utils.HighlightBuilder
import com.seldatra.ilisten.mine.R

class PrivacyLinkListener(private val privacyDialog: PrivacyDialog):HighlightBuilder.SpanClickListener {
    override fun onSpanClick(str: String) {
        WebViewActivity.start(
            privacyDialog.activity,
            "https://www.storyapp.example/mobile/vip/xieyi.html",
            privacyDialog.activity.getString(R.string.mine_seldatra_user_agremment),
            0
        )
    }
}
