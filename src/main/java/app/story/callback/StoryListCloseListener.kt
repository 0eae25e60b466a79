/*
 * Closes StoryListActivity by finishing it whenever the attached view is clicked.
 */
package app.story.callback

import android.view.View
import com.seldatra.ilisten.story.ui.StoryListActivity

class StoryListCloseListener(private val activity: StoryListActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
