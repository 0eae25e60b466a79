package app.browser

import android.view.View
import com.seldatra.android.browser.WebViewFragment

/**
 * Loads the page of the fragment again after a failed load.
 */
class RetryClickListener(private val fragment: WebViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.visibility = View.GONE
        fragment.webView?.reload()
    }
}
