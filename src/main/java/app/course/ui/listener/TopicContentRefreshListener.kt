package app.course.ui.listener

import com.seldatra.android.course.ui.TopicContentListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout as i
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener as b

class TopicContentRefreshListener(private val activity: TopicContentListActivity) : b {
    /**
     * Resubmits the current param as is, keeping lastId and firstPage from the last load.
     */
    override fun onLoadMore(refreshLayout: i) {
        val vm = activity.viewModel
        val topicContentListParam = activity.topicParam
        vm.setParams(topicContentListParam)
    }
}
