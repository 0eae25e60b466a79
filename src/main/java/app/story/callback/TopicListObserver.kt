package app.story.callback

import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.TopicListFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TopicListObserver(private val fragment: TopicListFragment) : Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        when (mResponse!!.status) {
            Status.ERROR -> {
                // With pending set, an error replaces the page; otherwise the current list stays
                // and only the refresh layout is updated.
                if (TopicListFragment.getTopicParm(fragment).pending) {
                    TopicListFragment.getLoadManager(fragment).showError()
                } else {
                    TopicListFragment.getLoadManager(fragment).showContent()
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(false)
                }
            }
            Status.SUCCESS -> {
                TopicListFragment.getLoadManager(fragment).showContent()
                // Non-null data must be a ChapterGroup or the cast throws.
                val result = mResponse.data as ChapterGroup?
                val chapterList = result?.chapters
                // Null and empty chapter lists are treated alike.
                if (chapterList.isNullOrEmpty()) {
                    if (TopicListFragment.getTopicParm(fragment).pending) {
                        TopicListFragment.getLoadManager(fragment).showEmpty()
                    } else {
                        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).j()
                    }
                }  else {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).i(true)
                    fragment.mStoryListAdapter.addData(chapterList)
                }
                // Set on every SUCCESS, empty pages included; a null result or title passes null.
                // pending is not changed here.
                TopicListFragment.getTopicParm(fragment).setFilter((mResponse.data as ChapterGroup?)?.title)
            }
            else -> Unit
        }
    }
}
