package app.story.callback

import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicListRefreshListener(private val activity: TopicListActivity) : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    override fun onLoadMore(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Posts the current topicParm without resetting it, unlike TopicListReloadAction.
        activity.topicListViewModel.setTopicParam(activity.topicParm)
    }
}
