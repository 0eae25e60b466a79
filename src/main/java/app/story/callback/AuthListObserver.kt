package app.story.callback

import androidx.lifecycle.Observer
import app.repository.Resource
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.AudioAuthListFragment

/**
 * 试听数据监听回调
 */
class AuthListObserver(private val fragment: AudioAuthListFragment) : Observer<Any> {
    override fun onChanged(it: Any?) {
        // Unchecked cast: a non-Resource value throws here. A null value falls through to the else
        // branch.
        val res: Resource<ChapterGroup>? = it as Resource<ChapterGroup>?
        when (res?.status) {
            Resource.ResourceStatus.SUCCESS -> {
                fragment.loadManager.hideLoading()
                val data = res?.data
                // enabled is still true only before the first success, so an empty first load
                // shows the empty view.
                if (data?.chapters.isNullOrEmpty()) {
                    if (fragment.authParam.enabled) {
                        fragment.loadManager.showEmpty()
                    } else {
                        fragment.mSmartRefresh.j()
                    }
                } else {
                    fragment.mSmartRefresh.i(true)
                    fragment.mStoryListAdapter.addData(data!!.chapters)
                }

                // Runs for both empty and non-empty data. Clearing enabled makes later empty or
                // failed loads end the refresh instead of replacing the page.
                with(fragment.authParam) {
                    this.token = data?.title
                    this.enabled = false
                }
            }

            Resource.ResourceStatus.LOADING -> {
                // 加载中不处理
            }

            else -> {
                if (fragment.authParam.enabled) {
                    fragment.loadManager.showError()
                } else {
                    fragment.loadManager.hideLoading()
                    fragment.mSmartRefresh.i(false)
                }
            }
        }
    }
}
