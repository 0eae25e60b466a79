package app.course.ui.listener

import com.seldatra.android.course.ui.TopicContentListActivity
import g.n.a.a.c.i
import g.n.a.a.g.b

class TopicContentRefreshListener(private val activity: TopicContentListActivity) : b {
    /**
     * Resubmits the current param as is, keeping lastId and firstPage from the last load.
     */
    override fun a(refreshLayout: i) {
        val vm = activity.viewModel
        val topicContentListParam = activity.topicParam
        vm.setParams(topicContentListParam)
    }
}
