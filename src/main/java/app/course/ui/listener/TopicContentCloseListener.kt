/*
 * Click listener that finishes the topic content activity, whichever view was clicked.
 */
package app.course.ui.listener

import android.view.View
import com.seldatra.android.course.ui.TopicContentListActivity

class TopicContentCloseListener(private val activity: TopicContentListActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击关闭
        activity.finish()
    }
}
