/*
 * Shows search history as tags in SearchAudioActivity, or hides the history section when the list
 * is null or empty.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.story.ui.listener.SearchHistoryAdapter
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SearchAudioActivity

class SearchHistoryObserver(val activity: SearchAudioActivity) : Observer<List<String>?> {
    override fun onChanged(mdata: List<String>?) {
        if (mdata == null || mdata.isEmpty()) {
            SearchAudioActivity.setSearchHistoryVisible(activity, false)
            return
        }
        // Each non-empty emission builds a new adapter and stores it on the activity before
        // attaching it. The tag click listener is handed this observer rather than the activity.
        activity.mSearchHistoryTagAdapter = SearchHistoryAdapter(mdata, StoryPlayCallback())
        activity.findViewById<TagFlowLayout>(R.id.mTagFlowLayout).adapter = activity.mSearchHistoryTagAdapter
        activity.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)
            .setOnTagClickListener(SearchHistoryTagClickListener(this))
        SearchAudioActivity.setSearchHistoryVisible(activity, true)
    }
}
