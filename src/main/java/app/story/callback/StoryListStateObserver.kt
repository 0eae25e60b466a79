package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.ui.StoryListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status

/**
 * An empty or failed result fills the whole page only while listParams.pending is set. Otherwise
 * the list stays and only the refresh layout is updated.
 */
class StoryListStateObserver(private val activity: StoryListActivity) : Observer<Resource<ChapterGroup?>?> {

    override fun onChanged(it: Resource<ChapterGroup?>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                activity.loadingManager.showContent()
                if (it?.data?.chapters.isNullOrEmpty()) {
                    if (activity.listParams.pending) {
                        activity.loadingManager.showEmpty()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).j()
                    }
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(true)
                    // Only reached when chapters is non-empty, so the !! cannot fail here.
                    activity.mStoryListAdapter.addData(it?.data!!.chapters)
                }
                // Also runs for empty results, so a null title is passed on too.
                activity.listParams.setFilter(it?.data?.title)
            }
            Status.LOADING -> Unit
            else -> {
                if (activity.listParams.pending) {
                    activity.loadingManager.showError()
                } else {
                    activity.loadingManager.showContent()
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(false)
                }
            }
        }
    }
}
