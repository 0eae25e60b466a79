/*
 * Hosts a panel screen that shows one panel's content items in a vertical grid and reloads them on
 * request. After the view is built, the list is set up first. Then arguments are read, the shared
 * PanelVM state flow and network state are observed, and a load is started unless the fragment is
 * being restored. Each span count is divided out of one common grid width: the least common
 * multiple of all per-type row counts. A tracer records item clicks and items left visible when
 * scrolling stops, and the tips helper switches between loading, content and error views.
 */
package com.seldatra.ilisten.story.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyFragmentPanelLayoutBinding
import com.seldatra.ilisten.base.livedata.NetWorkState
import com.seldatra.ilisten.base.widget.TipsBuilder
import com.seldatra.ilisten.base.widget.TipsFactory
import com.seldatra.ilisten.story.ui.adapter.PanelAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.view.ItemTracer
import com.seldatra.ilisten.story.usecase.ContentItem
import com.seldatra.ilisten.story.viewmodel.PanelVM
import config.FeatureFlags
import imageloader.IconLoader
import app.repository.Resource
import router.RouterHelper

/**
 * 浮层布局容器
 */
open class PanelLayoutFragment : Fragment() {
    companion object{

    }

    /**
     * Assigned in onCreateView; the tips helper reads binding.tipsArea, so nothing may touch
     * either before that.
     */
    lateinit var binding: StyFragmentPanelLayoutBinding

    /**
     * Assigned by setupRecyclerView, which must run before any data arrives, because submitItems
     * and the decoration read it.
     */
    private lateinit var panelAdapter: PanelAdapter
    /**
     * 传入参数：
     * 1、 浮层ID
     * 2、Tag
     */
    private lateinit var _panelId: String
    private lateinit var tag: String

    /**
     * Missing arguments become empty strings. Observers are registered before loading so the first
     * emitted state is not missed. A load starts only when hasSavedState is false, and it receives
     * the negation of the view model's isInitialLoad.
     */
    open fun readArgumentsAndLoad() {
        arguments.let {
            _panelId = it?.getString("panel_id").let {
                it ?: ""
            }
            tag = it?.getString("tag").let {
                it ?: ""
            }
        }
        observeState()
        observeNetwork()
        if (!hasSavedState) {
            val passive = viewModel.isInitialLoad
            viewModel.loadPanelData(_panelId, !passive)
        }
    }

    /**
     * 状态流观察与订阅
     */
    private fun observeState() {
        // launchWhenStarted suspends collection while the view is below STARTED. The coroutine
        // belongs to the view lifecycle, so a recreated view starts a fresh collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.panelStateFlow.collect { resource ->
                when (resource.status) {
                    Resource.ResourceStatus.LOADING -> {
                        tipsHelper.showLoading()
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        // A SUCCESS carrying null data is shown as an error rather than an empty
                        // list. Non-null data replaces the tracer with one built from that
                        // result's traceId and traceType.
                        resource.data?.let {
                            val context = requireContext()
                            // 更新埋点追踪器
                            tracer = ItemTracer(context, it.traceId, it.traceType)
                            // 隐藏 loading
                            tipsHelper.showContent()
                            // 数据源绑定 item
                            submitItems(it.items)
                        } ?: run {
                            // 返回数据为null, 显示错误页
                            tipsHelper.showError()
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        // 显示错误页
                        tipsHelper.showError()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * 网络状态机订阅与观察
     */
    fun observeNetwork() {
        // Every emission from the network state, not only a reconnect, asks the view model to load
        // if needed.
        networkState.observe(viewLifecycleOwner) {
            viewModel.loadIfNeeded()
        }
    }

    /**
     * ViewModel
     */
    private val viewModel: PanelVM by activityViewModels()

    val networkState by lazy {
        NetWorkState(requireContext())
    }

    /**
     * 最大公约数
     */
    open fun gcd(a: Int, b: Int): Int = if (a % b == 0) b else gcd(b, a % b)

    /**
     * 最小公倍数
     */
    open fun lcm(a: Int, b: Int): Int = a * b / gcd(a, b)


    /**
     * Expects at least one value, since index 0 is read unconditionally. Example: counts 2, 3 and
     * 4 give lcm(2,3)=6, then lcm(6,4)=12.
     */
    open fun lcmOfArray(arrays: IntArray): Int {
        var res = arrays[0]
        for (i in 1 until arrays.size) {
            res = lcm(res, arrays[i])
        }
        return res
    }

    /**
     * 各视图类型每行的条目数
     */
    private val spanCountMap: Map<Int, Int> by lazy {
        // Keys are adapter view types; values are items per row, read from integer resources.
        // Every value feeds the common span total, so adding a type here changes the grid width
        // for all types.
        mapOf(
            11 to resources.getInteger(R.integer.sty_module_header_group_span_count),
            12 to resources.getInteger(R.integer.sty_module_header_group_span_count),
            51 to resources.getInteger(R.integer.sty_module_rank_size_in_row),
            2010 to resources.getInteger(R.integer.sty_module_square_item_span_count),
            2023 to resources.getInteger(R.integer.sty_module_square_item_span_count),
            2020 to resources.getInteger(R.integer.sty_module_rect_item_span_count),
            2030 to resources.getInteger(R.integer.sty_module_nav_item_span_count),
            2022 to resources.getInteger(R.integer.sty_module_rect_video_item_span_count),
        )
    }

    private val headerGroupRatio by lazy {
        ResourcesCompat.getFloat(
            requireContext().resources,
            R.dimen.sty_module_header_group_left_right_ratio
        )
    }

    /**
     * 边距
     */
    val sidePadding: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_module_l_r_space)
    }

    private val cardHorizontalSpace: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_card_l_r_space)
    }

    private val cardVerticalSpace: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_card_t_b_space)
    }

    /**
     * 构造Adapter
     */
    open fun createAdapter(): PanelAdapter {
        return PanelAdapter(::onItemClicked)
    }

    /**
     * Item条目点击
     */
    fun onItemClicked(item: View, vo: ContentItem) {
        // 1、如果条目内容的deeplink为空，直接忽略。
        val link = vo.link
        // A null or empty link makes the click do nothing, and no click event is tracked.
        if (link.isNullOrEmpty()) return

        when (vo.type) {
            2010,
            2020,
            2022 -> {
                // Cover-style types navigate through a postcard that carries from=homepage. Only
                // when the item view has a cover view do they also pass the cover and, if
                // transitions are supported, a shared-element animation named COVER.
                val postcard = RouterHelper.build(link)
                postcard.withString("from", "homepage")
                item.findViewById<View>(R.id.sty_cover)?.let {
                    postcard.withString("cover", vo.cover)
                    postcard.withOptionsCompat(
                        if (FeatureFlags.supportsTransition()) ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(), it, "COVER"
                        )
                        else null
                    )
                }
                postcard.navigation(requireActivity())
            }
            else -> RouterHelper.open(requireActivity(), vo.link ?: return)
        }

        // 发送事件
        tracer.track(vo, "homepage_event")
    }

    open fun reloadData() {
        viewModel.reload(true)
    }

    /**
     * 提交列表数据，完成后滚动到首部
     */
    private fun submitItems(list: List<ContentItem>) {
        // The scroll to the top runs only after the adapter has committed the new list. The cast
        // matches the GridLayoutManager because it extends LinearLayoutManager.
        panelAdapter.submitList(list) {
            (binding.contentRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * 创建装饰类
     */
    inner class PanelItemDecoration(left: Int, top: Int) :
        SpaceItemDecoration(left, top) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Type 9 gets no horizontal offset and type 11 gets none on its left. Types -2111,
            // -2666 and -2888 get no vertical offset, and every other type gets the card spacing
            // on all four sides.
            val position = parent.getChildLayoutPosition(view)
            val viewType = panelAdapter.getItemViewType(position)

            val fullScreenTypeList = arrayOf(9)
            val isFullType = fullScreenTypeList.contains(viewType)

            val notAboveBetweenTypeList = arrayOf(11)
            val isAboveType = notAboveBetweenTypeList.contains(viewType)

            // 1、Left/Right
            outRect.left = if (isFullType || isAboveType) 0 else cardHorizontalSpace
            outRect.right = if (isFullType) 0 else cardHorizontalSpace

            // 2、Top/Bottom
            val notBetweenTypeList = arrayOf(
                -2111,
                -2666,
                -2888
            )
            val isBetweenType = notBetweenTypeList.contains(viewType)
            outRect.top = if (isBetweenType) 0 else cardVerticalSpace
            outRect.bottom = if (isBetweenType) 0 else cardVerticalSpace
        }
    }

    /**
     * 设置各视图类型的跨度
     */
    fun setupSpanSizeLookup(obj: GridLayoutManager, sum: Int) {
        obj.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = panelAdapter.getItemViewType(position)
                // Because sum is the LCM of every mapped count, sum divided by a count is exact; a
                // missing map entry falls back to 1, which means full width. Example: with sum 12,
                // a type showing 4 per row spans 3. Unlisted types always span 3.
                return when (viewType) {
                    -2888, -2666, -2111 -> sum
                    4, 7 -> sum
                    2010, 2020, 2030 -> sum / (spanCountMap[viewType] ?: 1)
                    51 -> sum / (spanCountMap[viewType] ?: 1)
                    52 -> sum
                    2022, 2023 -> sum / (spanCountMap[viewType] ?: 1)
                    9 -> sum
                    // 头部分组：左右按比例分配
                    10 -> (sum / (headerGroupRatio + 1f) * headerGroupRatio).toInt()
                    11, 12 -> sum - (sum / (headerGroupRatio + 1f) * headerGroupRatio).toInt()
                    else -> 3
                }
            }
        }
    }

    /**
     * Fragment 布局绑定
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StyFragmentPanelLayoutBinding.inflate(inflater)
        // A new lazy is created for each view so the tips helper attaches to this binding's
        // tipsArea rather than a destroyed one.
        tipsLazy = newTipsLazy()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        tracer = ItemTracer(context)
        // Must be set before readArgumentsAndLoad, which uses it to decide whether to load.
        hasSavedState = savedInstanceState != null

        // 初始化列表
        setupRecyclerView()

        // 解析参数并加载数据
        readArgumentsAndLoad()
    }

    fun setupRecyclerView() {
        // 获取Adapter
        panelAdapter = createAdapter()
        /**
         * 构造最小公倍数span
         */
        val sumSpan = lcmOfArray(spanCountMap.values.toIntArray())
        binding.contentRv.adapter = panelAdapter

        // Each row is sumSpan columns wide; the lookup converts per-type item counts into column
        // widths.
        val manager = GridLayoutManager(requireContext(), sumSpan, RecyclerView.VERTICAL, false)
        setupSpanSizeLookup(manager, sumSpan)

        binding.contentRv.layoutManager = manager
        // Keeps 20 off-screen item views ready for reuse beyond the default cache.
        binding.contentRv.setItemViewCacheSize(5 * 4)
        binding.contentRv.isNestedScrollingEnabled = false

        // 左右留白扣除卡片间距
        binding.contentRv.setPadding(
            sidePadding - cardHorizontalSpace, 0, sidePadding - cardHorizontalSpace, 0
        )

        binding.contentRv.addItemDecoration(PanelItemDecoration(cardHorizontalSpace, cardVerticalSpace))
        binding.contentRv.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skips all work once the fragment is detached, because requireActivity would
                // throw.
                activity ?: return
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Image loading is resumed only if it was paused by an earlier drag or
                        // settle.
                        if (isScrolling) {
                            IconLoader.resume(requireActivity())
                        }

                        isScrolling = false

                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager !is GridLayoutManager) return

                        val firstPosition = layoutManager.findFirstVisibleItemPosition()
                        val lastPosition = layoutManager.findLastVisibleItemPosition()

                        // Logs an exposure for each fully or partly visible item whose view tag
                        // holds a ContentItem; views without such a tag are skipped.
                        for (pos in firstPosition..lastPosition) {
                            val currentView = layoutManager.findViewByPosition(pos) ?: continue
                            val itemVO = currentView.tag as? ContentItem ?: continue
                            tracer.track(itemVO, "homepage_show")
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isScrolling = true
                        IconLoader.pause(requireActivity())
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * 曝光/点击埋点
     */
    private lateinit var tracer: ItemTracer

    /**
     * 避免重复加载
     */
    private var hasSavedState = false
    /**
     * Set while dragging or settling so the idle state knows the image loader was paused.
     */
    private var isScrolling = false

    /**
     * 状态提示（加载中/错误）
     */
    val tipsHelper get() = tipsLazy.value

    private var tipsLazy = newTipsLazy()

    private fun newTipsLazy() = lazy {
        // A retry on the error view calls reloadData, which asks the shared view model to reload
        // with true.
        TipsFactory.create(TipsBuilder().attach(binding.tipsArea)) {
            reloadData()
        }.build()
    }

}
