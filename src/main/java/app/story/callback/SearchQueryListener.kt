/*
 * Handles search input for SearchAudioActivity. Each query is recorded, loading is shown, the
 * keyword is stored in searchParm, and results are requested through the view model 500 ms later.
 */
package app.story.callback

import android.os.Handler
import app.story.route.model.SearchKeyword
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.SearchAudioActivity
import com.seldatra.ilisten.story.ui.view.SearchView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchQueryListener(private val activity: SearchAudioActivity): SearchView.SearchListener {

    override fun onVoiceClick() {
        g.c.a.a.d.a.b()
            .a("/story/speech")
            .navigation(activity, 101)
    }

    override fun onSearch(keyWord: String, extra: String?) {
        StoryRepo.record(keyWord)
        activity.getCustomLoadManager().showLoading()

        // The first search creates the keyword holder; later searches reuse it and first clear the
        // previous results from the adapter.
        if (activity.searchParm == null) {
            activity.searchParm = SearchKeyword(keyWord)
        } else {
            activity.mSearchResultAdapter.submitList(null, true)
            activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).r(false)
            activity.searchParm.setKeyword(keyWord)
        }
        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).q(true)
        // searchParm is read when the delay fires, so a newer keyword set in the meantime is the
        // one that gets loaded.
        Handler().postDelayed({
            activity.getSearchAudioViewModel().loadSearchResult(activity.searchParm)
        }, 500)
    }
}
