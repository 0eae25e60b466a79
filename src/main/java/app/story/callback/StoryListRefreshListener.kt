package app.story.callback

import com.seldatra.ilisten.story.ui.StoryListActivity
import g.n.a.a.c.i
import g.n.a.a.g.b

class StoryListRefreshListener(private val activity: StoryListActivity) : b {
    override fun a(layout: i) {
        // Reloads with the unchanged list parameters.
        activity.mStoryListViewModel.setQueryParam(activity.mListParm)
    }

}
