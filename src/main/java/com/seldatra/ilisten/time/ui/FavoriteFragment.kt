/*
 * Shows a two-column, paged list of favorited items for one content type, with pull-to-refresh and
 * load-more. onViewCreated wires up the list and refresh layout, reads the content type, starts
 * collecting the view model's result flow and requests the first page. Each result closes the
 * refresh and load-more indicators and switches between the empty hint and the list.
 * Favorite-change events for the same type either remove one item in place or reload the list.
 * Tapping an item routes to its link, tagged with a refer parameter.
 */
package com.seldatra.ilisten.time.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import event.EventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimCmmContentListBinding
import com.seldatra.ilisten.time.ui.adpater.FavoriteListAdapter
import com.seldatra.ilisten.time.vm.FavoriteVM
import event.RefreshEvent
import paging.hasNoMore
import paging.isEmpty
import hint.RetryListener
import app.repository.Resource
import router.RouterHelper

@Route(path = "/time/favorite")
class FavoriteFragment : ContentBaseFragment() {
    private lateinit var binding: TimCmmContentListBinding

    /**
     * Passed to the view model factory, so it must hold its final value before viewModel is first
     * read. The default of 2 is used when the fragment has no arguments.
     */
    private var contentType: Int = 2
    private val viewModel: FavoriteVM by viewModels {
        FavoriteVM.Factory(contentType)
    }

    /**
     * Lazy because it wraps binding.refreshLayout, which exists only after onCreateView has inflated the
     * binding.
     */
    private val emptyHint by lazy {
        HintLayout.Builder(binding.refreshLayout).setEmptyIcon(R.drawable.tim_ic_favorite_empty)
            .setTips(getString(R.string.tim_fav_list_empty), null)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.load(false)
                }
            }).build()
    }

    /**
     * The value is 6.67 dp converted to pixels, and it is used for both spacing values of the
     * decoration. It is lazy because requireContext() only works once the fragment is attached.
     */
    private val itemSpacing: Int by lazy {
        DensityUtils.dpToPx(requireContext(), 6.67f)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TimCmmContentListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Must run before viewModel.load, because initViewModel sets contentType before the first
        // access that builds the view model. The listeners set in initViews only touch viewModel
        // when they fire.
        initViewModel()

        viewModel.load(true)
    }

    private fun initViews() {
        setupList()
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = FavoriteListAdapter { url ->
            openLink(requireContext(), url)
        }
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(itemSpacing, itemSpacing))

        // Setup refresh layout
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener { viewModel.load(true) }
            setOnLoadMoreListener { viewModel.load(false) }
        }
    }

    private fun initViewModel() {
        // Runs before viewModel.result below, which is the first access that creates the view
        // model with this type.
        contentType = arguments?.getInt("type") ?: 2

        // 获取结果
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.result.collect { result ->
                when (result.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        binding.refreshLayout.finishRefresh()
                        val data = result.data
                        // This waits 200 ms, then marks success. When hasNoMore() is true, it also
                        // sets the footer to its no-more-data state.
                        binding.refreshLayout.finishLoadMore(
                            200,
                            true,
                            data.hasNoMore()
                        )
                        // The empty hint appears only when a refresh returns nothing. An empty
                        // load-more page still falls through and resubmits the whole list.
                        if (data != null && data.isRefresh() && data.isEmpty()) {
                            emptyHint.showEmpty()
                        } else {
                            emptyHint.showContent()
                            val adapter = binding.recyclerView.adapter as FavoriteListAdapter
                            adapter.submitList(data?.list)
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        binding.refreshLayout.finishRefresh(false)
                        // Both indicators are marked failed, with a 2000 ms delay on the load-more
                        // footer, and the no-more-data flag stays false.
                        binding.refreshLayout.finishLoadMore(
                            2000,
                            false,
                            false
                        )
                        val data = result.data
                        if (data != null && data.isEmpty()) {
                            emptyHint.showEmpty()
                        } else {
                            emptyHint.showContent()
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }

            }
        }

        // 接收事件
        EventBus.favoriteChanges().observe(viewLifecycleOwner) { event: RefreshEvent ->
            onFavoriteChanged(event)
        }
    }

    private fun onFavoriteChanged(event: RefreshEvent) {
        // Events for other content types are ignored.
        if (event.type() == contentType) {
            // 取消收藏项，直接移除
            val isCancel = event.favorited() == false
            // Example: a type-2 event with favorited false and id "abc" removes that one row and
            // returns. The same event with a null or empty id falls through to a full reload.
            if (isCancel) {
                val favoriteId = event.id()
                if (!favoriteId.isNullOrEmpty()) {
                    (binding.recyclerView.adapter as FavoriteListAdapter).removeById(favoriteId)
                    return
                }
            }
            // 其他，刷新
            viewModel.load(true)
        }
    }

    private fun openLink(ctx: Context, link: String?) {
        // A null link does nothing.
        if (link != null) {
            var uri = Uri.parse(link)
            val refer = uri.getQueryParameter("refer")
            // An existing refer value is kept. Only links without one get refer=favorited
            // appended.
            if (refer.isNullOrEmpty()) {
                uri = uri.buildUpon().appendQueryParameter("refer", "favorited").build()
            }
            RouterHelper.navigate(ctx, uri)
        }
    }
}
