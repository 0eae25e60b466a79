/*
 * Maps each status of a paged Resource onto the hint layout and the refresh layout. The loaded
 * page list is the only data passed on, and only on success.
 */
package resource

import android.content.Context
import app.repository.Resource
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seldatra.android.common.util.ToastUtil
import hint.HintLayoutController
import paging.PagedResult

/**
 * Shows the state of a paged list load on its hint layout and pull-to-refresh layout, and hands
 * the loaded data to [onSuccess].
 */
object ResourceHandler {

    fun <T> handle(
        resource: Resource<PagedResult<T>>?,
        context: Context,
        hintLayout: HintLayoutController,
        refreshLayout: SmartRefreshLayout,
        onSuccess: (PagedResult<T>?) -> Unit
    ) {
        if (resource == null) return
        // Empty means no page list or no items, and it decides between full-page hints and leaving
        // the list in view.
        val empty = resource.data?.items().isNullOrEmpty()
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> if (empty) hintLayout.showLoading()
            Resource.ResourceStatus.SUCCESS -> {
                refreshLayout.finishRefresh()
                // A null page list counts as having no more, so load-more closes with no further
                // data.
                if (resource.data?.hasMore() == true) {
                    refreshLayout.finishLoadMore(true)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (empty) hintLayout.showEmpty() else hintLayout.showContent()
                onSuccess(resource.data)
            }
            else -> {
                refreshLayout.finishRefresh(false)
                refreshLayout.finishLoadMore(false)
                // Any other status is a failure: with items already shown, only the message is
                // toasted and the list stays.
                if (empty) hintLayout.showFailed() else ToastUtil.show(context, resource.message)
            }
        }
    }
}
