/*
 * Applies each page result for the story list to the activity's load manager, refresh layout and
 * adapter. On success the chapters are appended, load-more is finished and the result's title is
 * stored in mListParm.filter.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.ui.StoryListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status

/**
 * An empty or failed result fills the whole page only while mListParm.pending is set. Otherwise
 * the list stays and only the refresh layout is updated.
 */
class StoryListStateObserver(private val activity: StoryListActivity) : Observer<Resource<ChapterGroup>> {

    override fun onChanged(it: Resource<ChapterGroup>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                // Content is shown first; an empty result while pending then switches the page to
                // the empty view.
                activity.mCustomLoadManager.showContent()
                if (it?.data?.chapters.isNullOrEmpty()) {
                    if (activity.mListParm.pending) {
                        activity.mCustomLoadManager.showEmpty()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(true)
                    activity.mStoryListAdapter.addData(it?.data!!.chapters)
                }
                // Set on every success, including empty ones; it becomes null when the result has
                // no data.
                activity.mListParm.filter = it?.data?.title
            }
            Status.LOADING -> Unit
            else -> {
                // This branch also takes ERROR and a null resource, since a null status matches no
                // other case.
                if (activity.mListParm.pending) {
                    activity.mCustomLoadManager.showError()
                } else {
                    activity.mCustomLoadManager.showContent()
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(false)
                }
            }
        }
    }
}
