/*
 * On click, reloads the info fragment's content view as a bridge web view. When contentView is
 * null, the click does nothing.
 */
package app.course.ui.listener

import android.view.View
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.course.ui.VideoCourseDetailInfoFragment

class ReloadClickListener(private val fragment: VideoCourseDetailInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.contentView as BridgeWebView?)?.reload()
    }
}
