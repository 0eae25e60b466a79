/*
 * Handles search results for SearchAudioActivity. On success it shows content and reports a
 * search_event with the keyword and up to ten result ids. Then it shows the empty page, calls j(),
 * or submits the chapters to the result adapter. Afterwards it stores the response title as the
 * suggestion and clears the search parameters' changed flag. While changed is set, empty and error
 * results replace the page. Otherwise the refresh layout is called instead.
 */
package app.story.callback

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics.EventBuilder
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SearchAudioActivity
import com.seldatra.ilisten.story.ui.view.SearchView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchResultObserver(private val activity: SearchAudioActivity) : Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        when (mResponse!!.status) {
            Status.SUCCESS -> {
                SearchAudioActivity.getCustomLoadManager(activity).showContent()
                activity.findViewById<TextView>(R.id.mSearchResultTitleTv).visibility = View.VISIBLE
                val responseData = mResponse.data as ChapterGroup?
                val mChapters = responseData?.chapters

                // 判断搜索结果不为空
                val idStr: String = if (mChapters == null || mChapters.isEmpty()) "0" else
                    mChapters.take(10).map { it.id }.joinToString(",")
                val searchKeyWord: String = activity.findViewById<SearchView>(R.id.mSearchView).searchKeyWord
                EventBuilder(activity, "search_event", "1", null).apply {
                    addParam("content", searchKeyWord)
                    addParam("result_audio_ids", idStr)
                    report()
                }

                // The analytics event is sent before this check, so empty results are reported
                // too.
                if (mChapters == null || mChapters.isEmpty()) {
                    // 判断刷新
                    if (SearchAudioActivity.getSearchParm(activity).changed) {
                        SearchAudioActivity.getCustomLoadManager(activity).showEmpty()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).j()
                    }
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(true)

                    // 刷新状态，更新SearchResultAdapter的数据来实现刷新的效果
                    SearchAudioActivity.getSearchResultAdapter(activity).apply {
                        submitList(mChapters, false)
                    }
                }
                // Clearing changed after every success means later results take the non-changed
                // paths until something sets the flag again.
                SearchAudioActivity.getSearchParm(activity).apply {
                    suggestion = responseData?.title
                    changed = false
                }
            }
            // Only ERROR is handled. FAILED and LOADING fall to the else branch and change
            // nothing.
            Status.ERROR -> {
                if (SearchAudioActivity.getSearchParm(activity).changed) {
                    SearchAudioActivity.getCustomLoadManager(activity).showError()
                } else {
                    SearchAudioActivity.getCustomLoadManager(activity).showContent()
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(false)
                }
            }
            else -> Unit
        }
    }
}
