/*
 * Handles loading states for the fragment's video list the same way the topic observer does, but
 * reads ChannelGroup channels as items and the group name as the next cursor. It switches between
 * content, empty and error views, ends load-more, appends channels and updates mAuthParm.
 * requireView() throws IllegalStateException if an update arrives while the fragment has no view.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.VideoAuthListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.player.config.ChannelGroup
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status

class VideoAuthListStateObserver(private val fragment: VideoAuthListFragment) :
    Observer<Any> {
    override fun onChanged(t: Any?) {
        // A value that is not a Resource throws ClassCastException; null falls to the error
        // branch.
        val result = t as Resource<*>?
        when (result?.status) {
            Status.SUCCESS -> {
                fragment.mCustomLoadManager.showContent()
                //视频为空的时候
                if ((result?.data as ChannelGroup?)?.channels.isNullOrEmpty()) {
                    // An empty first page shows the empty view, and an empty later page means the
                    // end of the list.
                    if (fragment.mAuthParm.firstPage) {
                        fragment.mCustomLoadManager.showEmpty()
                    } else {
                        fragment.requireView()
                            .findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
                            .finishLoadMoreWithNoMoreData()
                    }
                } else {
                    fragment.requireView()
                        .findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
                        .finishLoadMore(true)
                    // The !! holds because non-empty channels imply non-null data.
                    fragment.mVideoListAdapter.addData((result?.data as ChannelGroup?)!!.channels)
                }
                val authParam = fragment.mAuthParm
                // Success always advances the cursor and clears firstPage, even with no channels.
                authParam.lastId = (result?.data as ChannelGroup?)?.name
                authParam.firstPage = false
                return
            }
            Status.LOADING -> {
                return
            }
            else -> {

            }
        }
        //错误
        if (fragment.mAuthParm.firstPage) {
            //首页
            fragment.mCustomLoadManager.showError()
        } else {
            // Only load-more failed, so the loaded list stays visible.
            fragment.mCustomLoadManager.showContent()

            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
                .finishLoadMore(false)
        }
    }
}
