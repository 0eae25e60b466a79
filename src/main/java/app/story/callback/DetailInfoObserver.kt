/*
 * Builds a story detail fragment's intro view once, from a resource of any status whose data holds
 * a story, using the H5 page when an intro URL exists and the native intro otherwise.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.DetailInfoFragment
import app.repository.Resource
import app.story.model.StoryPageState

class DetailInfoObserver<T>(val fragment: DetailInfoFragment) : Observer<Resource<StoryPageState?>> {
    override fun onChanged(t: Resource<StoryPageState?>) {
        val data = t.data ?: return
        val story = data.story ?: return
        if (fragment.contentView != null) return

        if (!story.htmlIntroUrl.isNullOrEmpty()) {
            fragment.showH5(story)
        } else {
            fragment.showIntro(story)
        }
    }
}
