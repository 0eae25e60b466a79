/*
 * Reloads the course detail fragment's info view on click, but only when that view is a
 * BridgeWebView; otherwise the click does nothing.
 */
package app.story.callback

import android.view.View
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.ilisten.story.ui.StoryCourseDetailInfoFragment

class CourseDetailReloadListener(val fragment: StoryCourseDetailInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.infoView as? BridgeWebView)?.reload()
    }
}
