/*
 * Applies paged chapter results to TopicListFragment, appending each non-empty page to
 * storyListAdapter. topicParm.pending decides how the fragment reports an empty or failed result.
 * When pending, the loadManager shows the empty or error page. Otherwise only the refresh layout's
 * load-more is finished.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.TopicListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TopicListObserver(private val fragment: TopicListFragment) : Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        when (mResponse!!.status) {
            Status.ERROR -> {
                if (fragment.topicParm.pending) {
                    // When pending, the whole page switches to the error state. Otherwise the
                    // content stays, and load-more is finished as failed.
                    fragment.loadManager.showError()
                } else {
                    fragment.loadManager.showContent()
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(false)
                }
            }
            Status.SUCCESS -> {
                fragment.loadManager.showContent()
                val result = mResponse.data as ChapterGroup?
                val chapterList = result?.chapters
                // isNullOrEmpty also covers a null ChapterGroup, so missing data counts as an
                // empty page.
                if (chapterList.isNullOrEmpty()) {
                    if (fragment.topicParm.pending) {
                        fragment.loadManager.showEmpty()
                    } else {
                        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMoreWithNoMoreData()
                    }
                }  else {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(true)
                    // addData appends to the existing list, so each successful page extends what
                    // is shown.
                    fragment.storyListAdapter.addData(chapterList)
                }
                // filter takes the response title after every success, and becomes null when the
                // data is null. Nothing here resets pending.
                fragment.topicParm.filter = (mResponse.data as ChapterGroup?)?.title
            }
            else -> Unit
        }
    }
}
