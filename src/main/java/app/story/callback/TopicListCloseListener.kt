/*
 * Closes the topic list screen on click by finishing its activity.
 */
package app.story.callback

import android.view.View
import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicListCloseListener(private val activity: TopicListActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        activity.finish()
    }
}
