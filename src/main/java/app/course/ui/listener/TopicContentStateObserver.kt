/*
 * Reacts to topic content loading states by switching the activity between content, empty and
 * error views, ending the load-more spinner, and appending items. After any success it advances
 * the paging cursor in topicParam, which the load-more listener then resubmits. The firstPage flag
 * decides whether an empty or failed result replaces the whole page or only ends load-more.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.TopicContentListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.player.config.Section
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status

class TopicContentStateObserver(private val activity: TopicContentListActivity) :
    Observer<Any> {
    override fun onChanged(t: Any?) {
        // A value that is not a Resource throws ClassCastException; null gives a null status and
        // falls through to the error handling below.
        val resource = t as Resource<Section?>?
        when (resource?.status) {
            Status.LOADING -> return
            Status.SUCCESS -> {
                activity.loadManager.showContent()
                //视频为空的时候
                if (resource?.data?.items.isNullOrEmpty()) {
                    // An empty first page shows the empty view, while an empty later page marks
                    // that no more data exists.
                    if (activity.topicParam.firstPage) {
                        activity.loadManager.showEmpty()
                    } else {
                        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
                            .finishLoadMoreWithNoMoreData()
                    }
                } else {
                    activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
                        .finishLoadMore(true)
                    // The !! holds because non-empty items imply non-null data.
                    activity.adapter.addData(resource?.data!!.items)
                }
                val topicParam = activity.topicParam
                // The section title serves as the next cursor, and firstPage is cleared even when
                // the result was empty.
                topicParam.lastId = resource?.data?.title
                topicParam.firstPage = false
                return
            }
            else -> {
            }
        }
        // Reached for error statuses and null resources: a first-page failure shows the error
        // view, and a later-page failure keeps the list and fails only the load-more.
        if (activity.topicParam.firstPage) {
            //首页
            activity.loadManager.showError()
        } else {
            activity.loadManager.showContent()
            activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).finishLoadMore(false)
        }
    }

}
