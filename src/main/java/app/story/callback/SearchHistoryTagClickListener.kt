/*
 * Runs a search when a history tag is tapped. The tag's text is read from the history adapter
 * item's imageUrl, passed to the search view and recorded in StoryRepo.
 */
package app.story.callback

import android.view.View
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.story.R
import app.story.model.ImageInfo
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.view.SearchView

class SearchHistoryTagClickListener(private val host: SearchHistoryObserver) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        val text = (host.activity.mSearchHistoryTagAdapter.items[position] as ImageInfo).imageUrl
        // An empty tag starts no search; both paths return false.
        if (text.isNullOrEmpty()) {
            return false
        }
        val searchView = host.activity.findViewById<SearchView>(R.id.mSearchView)
        searchView.performSearch(text, "histroy")
        StoryRepo.record(text)
        return false
    }

}
