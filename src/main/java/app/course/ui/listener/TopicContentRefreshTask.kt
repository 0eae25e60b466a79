/*
 * Pull-to-refresh task that restarts topic paging from the first page.
 */
package app.course.ui.listener

import app.loading.LoadingTask
import com.seldatra.android.course.ui.TopicContentListActivity

class TopicContentRefreshTask(private val activity: TopicContentListActivity) : LoadingTask() {
    override fun execute() {
        val topicParam = activity.topicParam
        // The reset must come before setParams, or the request would continue from the old cursor.
        topicParam.firstPage = true
        topicParam.lastId = null
        activity.viewModel.setParams(topicParam)
    }
}
