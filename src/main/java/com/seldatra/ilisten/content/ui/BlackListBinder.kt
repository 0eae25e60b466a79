/*
 * Turns each [Resource] of a [PagedResult] into what the list screen shows: hint layer, adapter
 * rows and the refresh layout's gestures.
 */
package com.seldatra.ilisten.content.ui

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.repository.Resource
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import hint.HintLayoutController
import paging.PagedResult

/**
 * Shows one state of a list loaded page by page: the loading, empty and failed hints, the rows
 * and the end of refreshing and loading more.
 */
class BlackListBinder(
    private val recyclerView: RecyclerView,
    private val hint: HintLayoutController?,
    private val refreshLayout: SmartRefreshLayout,
) {
    fun <T> bind(resource: Resource<out PagedResult<T>?>) {
        val items = resource.data?.getList().orEmpty()
        when (resource.status) {
            Resource.ResourceStatus.LOADING -> {
                // A load over rows already shown keeps them in view instead of the loading hint.
                if (items.isEmpty()) hint?.showLoading()
            }
            Resource.ResourceStatus.SUCCESS -> {
                // Both are ended, since either gesture may have started this load.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                submit(items)
                // Load more is on only when the page says more exist; null data turns it off.
                refreshLayout.setEnableLoadMore(resource.data?.hasMore() == true)
                if (items.isEmpty()) hint?.showEmpty() else hint?.showContent()
            }
            else -> {
                // Ended as failed; rows carried by the failed result are still shown.
                refreshLayout.finishRefresh(false)
                refreshLayout.finishLoadMore(false)
                submit(items)
                if (items.isEmpty()) hint?.showFailed() else hint?.showContent()
            }
        }
    }

    /**
     * Copies the list so the adapter sees a new instance and diffs it; an adapter that is not a
     * ListAdapter gets nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> submit(items: List<T>) {
        (recyclerView.adapter as? ListAdapter<T, *>)?.submitList(items.toList())
    }
}
