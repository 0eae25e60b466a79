package app.story.callback

import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicListRefreshListener(private val activity: TopicListActivity) : g.n.a.a.g.b {

    override fun a(it: g.n.a.a.c.i) {
        // Posts the current mTopicParm without resetting it, unlike TopicListReloadAction.
        activity.mTopicListViewModel.setTopicParam(activity.mTopicParm)
    }
}
