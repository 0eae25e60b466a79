/*
 * Retry task that shows the loading state again and reruns the list query with the current
 * mListParm.
 */
package app.story.callback

import app.loading.LoadingTask
import com.seldatra.ilisten.story.ui.StoryListActivity

class StoryListRetryListener(private val activity: StoryListActivity): LoadingTask() {
    override fun execute() {
        activity.mCustomLoadManager.showLoading()
        activity.mStoryListViewModel.setQueryParam(activity.mListParm)
    }
}
