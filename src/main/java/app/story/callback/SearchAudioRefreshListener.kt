/*
 * Reruns the audio search from scratch: the parameters are reset but keep the keyword, the results
 * are cleared, then the search is issued with them.
 */
package app.story.callback

import app.loading.LoadingTask
import com.seldatra.ilisten.story.ui.SearchAudioActivity

class SearchAudioRefreshListener(private val activity: SearchAudioActivity) : LoadingTask() {

    override fun execute() {
        activity.searchParm.reset(activity.searchParm.keyword)
        activity.searchResultAdapter.setData(null, true)
        activity.searchAudioViewModel.search(activity.searchParm)
    }
}
