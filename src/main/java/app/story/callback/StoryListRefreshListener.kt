/*
 * On load more, passes the activity's current mListParm to the view model's setQueryParam, the
 * same call StoryListRetryListener makes.
 */
package app.story.callback

import com.seldatra.ilisten.story.ui.StoryListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout as i
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener as b

class StoryListRefreshListener(private val activity: StoryListActivity) : b {
    override fun onLoadMore(layout: i) {
        activity.mStoryListViewModel.setQueryParam(activity.mListParm)
    }

}
