/*
 * Shows one tab's modules in a pull-to-refresh RecyclerView, asking the view model to load them by
 * tab id and type and rendering whatever its uiState flow emits. The first load happens on the
 * first onResume; later loads come from pull-to-refresh, hint retry or a tap on the empty view.
 * handleResult submits successful non-empty data to the current adapter, and turns empty data or
 * failure into either a toast or an empty hint. On orientation change the list position is saved,
 * a fresh adapter is attached and the view model is asked to relayout, so the next success can
 * restore the saved position.
 */
package com.seldatra.android.ilisten.panel.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.adapter.PanelContentAdapter
import com.seldatra.android.ilisten.panel.adapter.SpaceItemDecoration
import com.seldatra.android.ilisten.panel.databinding.PanelLayoutEmptyBinding
import com.seldatra.android.ilisten.panel.databinding.PanelPagerFragmentItemBinding
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.vm.PanelPageItemVM
import com.seldatra.android.widget.hintlayout.HintLayout
import click.clickWithScale
import config.AppConfigHolder
import hint.HintLayoutController
import hint.RetryListener
import imageloader.IconLoader
import kotlinx.coroutines.launch
import log.DebugLog
import model.ModuleListVO
import model.ModuleVO
import model.NavTabVO
import app.repository.Resource

class PanelPageItemFragment : Fragment() {

    private val viewModel by viewModels<PanelPageItemVM>()
    private lateinit var binding: PanelPagerFragmentItemBinding
    /**
     * Goes through hintLazy, so the controller is built on first use, after binding has been
     * inflated.
     */
    private val hintLayout: HintLayoutController get() = hintLazy.value

    /**
     * Replaced in onCreateView so a recreated view gets a hint layout around its own
     * refreshLayout, not the one from a destroyed view.
     */
    private var hintLazy = newHintLazy()

    private fun newHintLazy() = lazy {
        HintLayout.Builder(binding.refreshLayout)
            .useNetworkType()
            .setListener(object : RetryListener {
                // A retry runs the same load as the first resume, including the refresh animation.
                override fun onRetry() { loadData() }
            })
            .build()
    }

    /**
     * Set from the "tabInfo" argument in onViewCreated; while it is null, loads and
     * pull-to-refresh request nothing.
     */
    var tabInfo: NavTabVO? = null
        private set
    /**
     * Created once per fragment; relayout attaches a different adapter, so after a rotation this
     * instance is no longer the one in the list.
     */
    private val contentAdapter: PanelContentAdapter by lazy {
        PanelContentAdapter(requireContext(), this, AppConfigHolder.clickListener, object : PanelContentAdapter.ContentListener {
            override fun onContentClick(item: ModuleVO) {
                // Rebinding only happens when the list is idle and not computing layout, and it
                // goes through whichever adapter is attached now.
                if (!binding.recyclerView.isComputingLayout
                    && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    (binding.recyclerView.adapter as? PanelContentAdapter)?.run {
                        bindItem(item)
                    }
                }
            }
        })
    }
    /**
     * Makes loadData run once per fragment instance, not on every return to the foreground.
     */
    private var firstResume = true
    private var listState: Parcelable?=null
    /**
     * Written by saveListState; handleResult restores listState only when this is above 0.
     */
    private var firstVisiblePosition = RecyclerView.NO_POSITION

    companion object {
        fun newInstance(navTabVO: NavTabVO): PanelPageItemFragment {
            return PanelPageItemFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read back in onViewCreated.
                    putSerializable("tabInfo", navTabVO)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        AppConfigHolder.setLandscape(isLandscape)
        // Posted so relayout runs after this callback returns; the isAdded check skips it if the
        // fragment was detached in between.
        binding.recyclerView.post {
            if (isAdded && context != null) {
                relayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PanelPagerFragmentItemBinding.inflate(inflater)
        hintLazy = newHintLazy()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DebugLog.log { "onDestroyView::  ${tabInfo?.title()}" }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // 暂停图片加载处理器
        IconLoader.pause(requireContext())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onResume follows onViewCreated, so tabInfo is set before the first loadData.
        tabInfo = arguments?.getSerializable("tabInfo") as? NavTabVO
        DebugLog.log { "title = ${tabInfo?.title()}" }
        // UI
        setupList()
        observeLiveData()
    }

    private fun setupList() {
        binding.refreshLayout.setOnRefreshListener {
            tabInfo?.tabId()?.let { id ->
                tabInfo?.tabType()?.let { type -> viewModel.loadData(id, type) }
            }
        }
        // Only pull-to-refresh is used; the list has no paging.
        binding.refreshLayout.setEnableLoadMore(false)

        // 设置缓存
        val cacheSize = 10 * (AppConfigHolder.cacheRatio / 10.0f)
        // cacheSize works out to cacheRatio as a float, truncated here: a ratio of 25 gives 10 ×
        // 2.5 = 25, and 7 gives 7.
        binding.recyclerView.setItemViewCacheSize(cacheSize.toInt())
        // remove 动画
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // adapter
        binding.recyclerView.adapter = contentAdapter

        val spaceSmall = resources.getDimensionPixelSize(R.dimen.panel_module_t_b_space)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(0, spaceSmall))

        // Each item view may carry, under either of two tags, a nested RecyclerViewExposeUtil,
        // which is asked to report its own visible items, or an ExposeCallback, which gets the
        // same view, full-exposure flag and ratio; any other tag value is ignored.
        RecyclerViewExposeUtil(binding.recyclerView, object : ExposeCallback {
            override fun onExpose(itemView: View, isFullExpose: Boolean, ratio: Int) {
                itemView.run {
                    arrayOf(
                        RecyclerViewExposeUtil.exposeTag1,
                        RecyclerViewExposeUtil.exposeTag2
                    ).forEach {
                        when (val exposeCallback = getTag(it)) {
                            is RecyclerViewExposeUtil -> {
                                exposeCallback.reportVisibleItems()
                            }
                            is ExposeCallback -> {
                                exposeCallback.onExpose(itemView, isFullExpose, ratio)
                            }
                            else -> {}
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        // Plays the refresh animation without firing the refresh listener, so the load is
        // requested only once, below.
        binding.refreshLayout.autoRefreshAnimationOnly()
        tabInfo?.tabId()?.let { id ->
            tabInfo?.tabType()?.let { type -> viewModel.loadData(id, type) }
        }
    }

    private fun showEmptyView() {
        // A missing adapter counts as -1 and takes the empty-view path, like an empty list.
        val count = binding.recyclerView.adapter?.itemCount?:-1
        // Items already on screen are kept after a failed or empty load; only a toast is shown.
        if (count > 0) {
            ToastUtil.show(requireContext(), R.string.panel_failed_toast)
        } else {
            hintLayout.showCustom(
                PanelLayoutEmptyBinding.inflate(layoutInflater, binding.root, false).root
            )
            // The whole root becomes a retry target while the empty view is shown.
            binding.root.clickWithScale {
                loadData()
            }
        }
    }

    fun saveListState() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // Recorded so the next successful result can tell whether the list had been scrolled past
        // its first item.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        listState = layoutManager.onSaveInstanceState()
    }

    fun hideHint(){
        hintLayout.hide()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun relayout() {
        // The position must be saved before the adapter is replaced, because the new adapter
        // starts empty.
        saveListState()
        val rv = binding.recyclerView
        val ctx = context ?: return
        rv.adapter = PanelContentAdapter(ctx, this, AppConfigHolder.clickListener,
            object : PanelContentAdapter.ContentListener {
                override fun onContentClick(item: ModuleVO) {
                    if (!binding.recyclerView.isComputingLayout
                        && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        (binding.recyclerView.adapter as? PanelContentAdapter)?.run {
                            bindItem(item)
                        }
                    }
                }
            }
        )

        // The new adapter stays empty until uiState next emits and handleResult submits data to
        // it.
        lifecycleScope.launch {
            viewModel.relayout()
        }
    }

    private fun observeLiveData() {
        // Tied to the view lifecycle, so collection stops with the view and each new view starts
        // its own collector.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect { result ->
                handleResult(result)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleResult(result: Resource<ModuleListVO>) {
        // Stays false when data is null or empty or the adapter is not a PanelContentAdapter,
        // which leads to showEmptyView.
        var haveChild = false
        when (result.status) {
            // Nothing to do here, because loadData or the pull gesture already shows the refresh
            // animation.
            Resource.ResourceStatus.LOADING -> {

            }
            Resource.ResourceStatus.SUCCESS -> {
                binding.refreshLayout.finishRefresh()
                val data = result.data
                if (data != null && data.items().isNotEmpty()) {
                    hideHint()
                    val rv = binding.recyclerView
                    (rv.adapter as? PanelContentAdapter)?.apply {
                        // The callback runs once the new list has been committed, so positions in
                        // it refer to the new data.
                        submitList(data.items()) {
                            val firstVisible = firstVisiblePosition
                            // A value of 0 or NO_POSITION (-1) means the list was at the top or
                            // never saved, so nothing needs to be restored.
                            if (firstVisible > 0) {
                                binding.recyclerView.post {
                                    // 恢复滚动位置
                                    val state = listState
                                    if (state != null) {
                                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                                        layoutManager.onRestoreInstanceState(state)
                                    }
                                }
                            } else {
                                // After 100 ms the list is nudged by one pixel and its last item
                                // is rebound: with 5 items that is notifyItemChanged(4), and if
                                // data is gone by then the fallback of 2 gives index 1.
                                binding.recyclerView.postDelayed({
                                    // 小幅刷新
                                    binding.recyclerView.smoothScrollBy(0, 1)
                                    binding.recyclerView.smoothScrollBy(0, 0)
                                    // 刷新 itemView (ps:刷新之前recyclerView已滚动到最顶部）
                                    this.notifyItemChanged((result.data?.items()?.size ?: 2) - 1)
                                }, 100)
                            }
                        }
                        // Set right away, not inside the submit callback, so the empty view is
                        // skipped for any non-empty success.
                        haveChild = true
                    }
                }
                if (!haveChild) {
                    showEmptyView()
                }
            }
            else -> {
                // Covers errors and any other status: the refresh animation stops and either a
                // toast or the empty view is shown.
                binding.refreshLayout.finishRefresh()
                showEmptyView()
            }
        }
    }
}
