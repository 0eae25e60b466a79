/*
 * Applies each page result for the topic list to the activity's load manager, refresh layout and
 * adapter. Chapters are appended on success, and an error shows the error page or only ends
 * load-more, depending on topicParm.pending.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.ui.TopicListActivity
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TopicListDataObserver(private val activity: TopicListActivity) : Observer<Resource<ChapterGroup>> {

    override fun onChanged(it: Resource<ChapterGroup>?) {
        // A null resource has a null status and falls to the final branch, which does nothing;
        // LOADING is ignored the same way.
        when (it?.status) {
            Status.SUCCESS -> {
                // Content is shown before the empty check, so an empty result while pending then
                // replaces it with the empty view.
                activity.loadManager.showContent()
                // While topicParm.pending is set, an empty result shows the empty page. Otherwise
                // only the refresh layout is updated.
                if (it?.data?.chapters.isNullOrEmpty()) {
                    if (activity.topicParm.pending) {
                        activity.loadManager.showEmpty()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(true)
                    activity.storyListAdapter.addData(it?.data!!.chapters)
                }
                // Stored after every success; null if the result carries no data.
                activity.topicParm.filter = it?.data?.title
            }
            Status.ERROR -> {
                if (activity.topicParm.pending) {
                    activity.loadManager.showError()
                } else {
                    activity.loadManager.showContent()
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(false)
                }
            }
            else -> Unit
        }
    }
}
