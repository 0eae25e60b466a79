/*
 * Reacts to each load result for the trial-listen chapter list and updates the fragment's load
 * view, refresh footer and adapter. The flag mAuthParm.enabled tells the first load (true) apart
 * from later load-more pages. A first load reports empty or error through mCustomLoadManager,
 * while later pages report through the SmartRefreshLayout footer. After any success the flag is
 * cleared and the returned title is kept in mAuthParm.token.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.repository.Resource
import app.story.model.ChapterGroup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.AudioAuthListFragment

/**
 * 试听数据监听回调
 */
class AuthListObserver(private val fragment: AudioAuthListFragment) : Observer<Any> {
    override fun onChanged(it: Any?) {
        val res: Resource<ChapterGroup>? = it as Resource<ChapterGroup>?
        when (res?.status) {
            Resource.ResourceStatus.SUCCESS -> {
                fragment.mCustomLoadManager.showContent()
                val data = res?.data
                if (data?.chapters.isNullOrEmpty()) {
                    // An empty first page shows the empty view, while an empty later page marks
                    // the footer as having no more data.
                    if (fragment.mAuthParm.enabled) {
                        fragment.mCustomLoadManager.showEmpty()
                    } else {
                        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(true)
                    fragment.mStoryListAdapter.addData(data!!.chapters)
                }

                // This runs on empty results too, so enabled is false after any success, and token
                // becomes null when data is null.
                with(fragment.mAuthParm) {
                    this.token = data?.title
                    this.enabled = false
                }
            }

            Resource.ResourceStatus.LOADING -> {
                // 加载中不处理
            }

            else -> {
                // Any other status ends up here, and so does a null result.
                if (fragment.mAuthParm.enabled) {
                    fragment.mCustomLoadManager.showError()
                } else {
                    fragment.mCustomLoadManager.showContent()
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(false)
                }
            }
        }
    }
}
