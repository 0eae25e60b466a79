package app.base.lib.browser

import android.view.View
import com.seldatra.android.browser.WebViewActivity

/**
 * The toolbar's back arrow: goes back like the back key.
 */
class ToolbarNavigationListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
