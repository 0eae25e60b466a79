/*
 * Shows the search results for one tab type and one content type, both read from the fragment
 * arguments, in a RecyclerView that is wrapped in a pull-to-refresh and load-more layout. Each new
 * non-empty keyword from the activity-scoped SearchKeyVM starts a search on the fragment's own
 * SearchResultListVM. Each UI state that view model emits is filtered or reordered on a background
 * dispatcher and then handed to the list adapter on the main thread. Tapping an item either
 * selects a tab through SearchTabVM or navigates through RouterHelper. The layoutMode, restored
 * and renderJob fields are state shared between these steps.
 */
package com.seldatra.ilisten.story.ui.fragment

import model.SearchItem as SearchResultItem
import app.repository.Resource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StySearchFragmentResultListBinding
import com.seldatra.ilisten.story.ui.adapter.SearchResultListItemAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.viewmodel.SearchKeyVM
import com.seldatra.ilisten.story.viewmodel.SearchResultListVM
import com.seldatra.ilisten.story.viewmodel.SearchTabVM
import com.scwang.smart.refresh.layout.api.RefreshLayout as f_2
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as g
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

class SearchResultListFragment : Fragment() {
    companion object {
        /**
         * A null contentType is stored as null in the bundle, so readArguments falls back to
         * "content_all" for it.
         */
        fun newInstance(tabType: String, contentType: String?): SearchResultListFragment {
            val f = SearchResultListFragment()
            val bundle = Bundle()
            bundle.putString("tabType", tabType)
            bundle.putString("contentType", contentType)
            f.arguments = bundle
            return f
        }
    }

    private lateinit var tabType: String
    private lateinit var contentType: String
    private lateinit var binding: StySearchFragmentResultListBinding

    private val spacing: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_card_t_b_space)
    }

    private val searchKeyVM: SearchKeyVM by activityViewModels()
    private val searchTabVM: SearchTabVM by activityViewModels()
    /**
     * The factory reads tabType and contentType, so this view model must not be touched before
     * readArguments has assigned both lateinit fields.
     */
    private val searchResultVM: SearchResultListVM by viewModels {
        SearchResultListVM.Factory(tabType, contentType)
    }
    /**
     * Built lazily because it wraps binding.refreshLayout, which exists only after onCreateView; a
     * retry reloads from the first page.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.refreshLayout)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    searchResultVM.loadData(true)
                }
            })
            .build()
    }
    /**
     * Holds true only when the view was recreated from saved state; the keyword collector consumes
     * that value once to skip one emission.
     */
    private var restored: Boolean? = null
    /**
     * Keeps the latest filtering job so that a newer result cancels an older one before the older
     * one can submit a stale list.
     */
    private var renderJob: Job? = null

    /**
     * A value of 1 means a linear list, and any other value means a grid; it starts at -1 until
     * resetLayout runs.
     */
    private var layoutMode: Int = -1

    private fun resetLayout() {
        layoutMode = 1
        applyLayoutManager(layoutMode)
    }

    /**
     * In linear mode only the recommend tab is reordered; in grid mode every list goes through
     * limitRecommend, which trims items only on the recommend tab.
     */
    private fun filterByTab(list: List<SearchResultItem>): List<SearchResultItem> {
        return when (layoutMode) {
            1 -> {
                when(tabType) {
                    "tab_recommend" -> reorderItems(list)
                    else -> list
                }
            }
            else -> limitRecommend(list)
        }
    }

    private fun limitRecommend(list: List<SearchResultItem>): List<SearchResultItem> {
        var count: Int // count the items of type 2, show max 4
        count = 0
        return list.filter {
            var isValid = true
            // The count rises only for type 2 items on the recommend tab, because &&
            // short-circuits; for example, the types [2,2,1,2,2,2] become [2,2,1,2,2].
            if (tabType == "tab_recommend" && it.type == 2 && ++count > 4) {
                isValid = false
            }
            isValid
        }
    }

    /**
     * Moves each type 5 item that directly follows a type 4 item down to just before the next type
     * 4 item, or to the end; for example, [4,5,a,b,4,c] becomes [4,a,b,5,4,c].
     */
    private fun reorderItems(list: List<SearchResultItem>): List<SearchResultItem> {
        if (list.size == 1 && list.firstOrNull()?.type == 99) {
            return list
        }

        // 复制并重新排序
        val nList = list.toMutableList()
        var i = 0
        outer@ while (i < list.size) {
            val item = list[i]
            if (item.type == 4) {
                val nItem = list.getOrNull(i + 1)
                if (nItem?.type == 5) {
                    // move the type 5 item behind the following items, up to the next type 4 item or the end
                    var j = i + 1
                    val size = list.size
                    // A type 5 item that is the last item, directly after its type 4, is left in
                    // place.
                    while (j < size) {
                        j++
                        val jItem = list.getOrNull(j)
                        if (jItem == null || jItem.type == 4) {
                            // j is an index into the original list, which is valid because nList
                            // still matches list from index j onward after the earlier moves; i
                            // jumps to j, so the next scan starts where both lists line up again.
                            nList.add(j, list[i + 1])
                            nList.removeAt(i + 1)
                            i = j
                            continue@outer
                        }
                    }
                    i++
                    continue
                }
            }
            i++
        }
        return nList
    }

    private fun readArguments() {
        // The default applies when the key is missing or null; without any arguments the lateinit
        // fields stay unset and the first read of them throws.
        arguments?.getString("tabType", "tab_audio")?.let {
            tabType = it
        }
        arguments?.getString("contentType", "content_all")?.let {
            contentType = it
        }
    }

    private fun setupViews() {
        val rv = binding.recyclerView
        // Sets layoutMode to 1 before any result arrives, so filterByTab takes the reorder path.
        resetLayout()
        rv.adapter = SearchResultListItemAdapter(object: OnItemClickListener {
            override fun onItemClick(item: View, position: Int) {
                val adapter = binding.recyclerView.adapter as SearchResultListItemAdapter
                adapter.currentList.getOrNull(position)?.let {
                    // Type 5 items switch the search tab using their value, type 14 items navigate
                    // through navigateWith, and all other types navigate through navigate, each
                    // using the item's route.
                    when (it.type) {
                        5 -> {
                            searchTabVM.selectTab(it.value)
                        }
                        14 -> {
                            RouterHelper.navigateWith(item.context, it.route)
                        }
                        else -> {
                            RouterHelper.navigate(item.context, it.route)
                        }
                    }
                }
            }

        })
        rv.addItemDecoration(SpaceItemDecoration(0, 0, spacing, spacing))
        // This is only the initial state; every successful result later sets load-more from noMore
        // on every tab.
        binding.refreshLayout.setEnableLoadMore(tabType != "tab_recommend") // 禁止在推荐加载更多
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : g {
            override fun onRefresh(refreshLayout: f_2) {
                searchResultVM.loadData(true)
            }

            override fun onLoadMore(refreshLayout: f_2) {
                searchResultVM.loadData(false)
            }
        })
    }

    private fun observeViewModels() {
        // Result states are collected from CREATED onward, while keyword changes are collected
        // only while the fragment is resumed.
        lifecycleScope.launchWhenCreated { // 监听状态与重试
            searchResultVM.uiStateFlow.collect {
                renderResult(it)
            }
        }
        lifecycleScope.launchWhenResumed { // 必须监听关键词
            searchKeyVM.searchKeyFlow.collect {
                // After a restore, the current keyword is already reflected in the view model, so
                // the first emission is dropped instead of starting the search again.
                if (restored == true) {
                    restored = null
                    return@collect
                }
                // Empty keywords are ignored; a new keyword scrolls to the top and clears the
                // no-more flag before searching.
                it.takeIf { s -> s.isNotEmpty() }?.let { key ->
                    binding.recyclerView.scrollToPosition(0)
                    binding.refreshLayout.resetNoMoreData() // 关键词变化的时候，重置一下
                    searchResultVM.search(key)
                }
            }
        }
    }

    private fun renderResult(result: SearchResultListVM.SearchResultUiState) {
        when(result.state) {
            Resource.ResourceStatus.SUCCESS -> {
                renderJob?.cancel()
                // Filtering and reordering run on Dispatchers.Default, and only the adapter and
                // refresh-layout calls switch back to the main thread.
                renderJob = lifecycleScope.launch(Dispatchers.Default) {
                    val list = filterByTab(result.list)
                    withContext(Dispatchers.Main) {
                        // The check uses the unfiltered list, so an empty success keeps the
                        // previous items and the current hint on screen.
                        if (result.list.isNotEmpty()) {
                            hintLayout.hide()
                            (binding.recyclerView.adapter as SearchResultListItemAdapter)
                                .submitList(list)
                        }
                        // 处理Refresh
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                        // Load-more is turned off once the view model reports that no further
                        // pages exist.
                        binding.refreshLayout.setEnableLoadMore(!result.noMore)
                    }
                }
            }
            Resource.ResourceStatus.FAILED-> {
                val isListEmply = result.list.isEmpty()
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
                // A failure with no data shows the full-page retry hint, while a failure with data
                // already shown leaves the list visible and only shows a toast; any other status
                // changes nothing.
                if (isListEmply) {
                    // 列表为空时，显示全局错误
                    hintLayout.showFailed(true, true)
                } else {
                    // 否则显示吐司
                    ToastUtil.show(context, R.string.cmm_network_failed)
                    hintLayout.hide()
                }
            }
            else -> {
            }
        }
    }

    private fun applyLayoutManager(currentLayout: Int) {
        val rv = binding.recyclerView
        // 初始化显示布局
        val manager = when (currentLayout) {
            1 -> {
                // 默认为搜索列表线性Layout Manager
                LinearLayoutManager(context)
            }
            else -> {
                // The grid has 20 spans: view type 1 takes 4 spans (5 per row), type 2 takes 5 (4
                // per row), types 4 and 5 take 10 (2 per row), and every other type fills the
                // whole row.
                GridLayoutManager(context, 20).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when ((binding.recyclerView.adapter as SearchResultListItemAdapter).getItemViewType(position)) {
                                1 -> 4
                                2 -> 5
                                4, 5 -> 10
                                else -> 20
                            }
                        }
                    }
                }
            }
        }

        rv.layoutManager = manager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and the container passed in is not used.
        binding = StySearchFragmentResultListBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Ends any refresh or load-more still in progress on the layout before the fragment is
        // destroyed.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set before the observers start, so the keyword collector sees it on its first
        // emission.
        restored = savedInstanceState != null
        // Arguments must be read before setupViews checks tabType and before the observers create
        // searchResultVM through its factory.
        readArguments()
        setupViews()

        observeViewModels()
    }

}
