/*
 * Load-more handler that resubmits the activity's current topic params unchanged.
 */
package app.course.ui.listener

import com.seldatra.android.course.ui.TopicContentListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class TopicContentRefreshListener(private val activity: TopicContentListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // topicParam already holds the lastId cursor and the cleared firstPage flag from the
        // previous success, so this fetches the next page.
        activity.viewModel.setParams(activity.topicParam)
    }
}
