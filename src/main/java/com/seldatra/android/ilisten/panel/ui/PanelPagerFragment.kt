/*
 * Hosts a tabbed panel. It asks PanelPagerVM for a list of PanelTab items, fills a ViewPager2 with
 * one page per item, and links the pager to a TabLayout whose tabs show either a loaded icon or a
 * text title. uiState flows into ResourceStateCollector, which switches the HintLayoutController
 * between loading, empty and content, and calls showTabs on success; the selectedTab flow drives
 * the pager page. Selecting a tab restyles the titles, recolors the bar from the item's bgColor,
 * grows the new tab's icon and shrinks the old one. Fragment arguments supply the theme, panel
 * position, top padding and default tab.
 */
package com.seldatra.android.ilisten.panel.ui

import app.repository.Resource
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.databinding.PanelLayoutEmptyBinding
import com.seldatra.android.ilisten.panel.databinding.PanelPageTabGroupTabItemBinding
import com.seldatra.android.ilisten.panel.databinding.PanelPagerFragmentBinding
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.vm.PanelPagerVM
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.android.widget.hintlayout.HintLayout
import model.PanelTab
import hint.HintLayoutController
import hint.RetryListener
import imageloader.IconLoader
import util.SizeUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取页面基础信息 & Tab 切换
 */
open class PanelPagerFragment : Fragment() {
    /**
     * Set in onCreateView and possibly theme-wrapped. Every lazy size and color below reads its
     * context, so none of them may be touched before onCreateView, and they keep their first
     * values afterwards.
     */
    private lateinit var localInflater: LayoutInflater
    private lateinit var binding: PanelPagerFragmentBinding
    /**
     * Built in onViewCreated for each new view, since binding is only assigned in onCreateView;
     * touching this earlier throws for the uninitialized lateinit.
     */
    private lateinit var hintLayout: HintLayoutController
    /**
     * Lets onResume load data only the first time this fragment instance resumes; later resumes
     * keep whatever the collectors last showed.
     */
    private var firstResume = true
    /**
     * Position of the tab whose icon is enlarged. The posted selection block reads it as the
     * previous tab before overwriting it.
     */
    private var selectedTabIndex = 0

    /**
     * Passed to the hint layout built in onViewCreated. A retry shows loading and then reloads
     * through loadData, which calls showLoading again.
     */
    class RetryCallback(val fragment: PanelPagerFragment) : RetryListener {
        override fun onRetry() {
            fragment.hintLayout.showLoading()
            fragment.loadData()
        }
    }

    private val viewModel: PanelPagerVM by viewModels {
        // If there are no arguments or no panel_pos key, the factory gets an empty position
        // string.
        val pos = arguments?.getString("panel_pos") ?: ""
        PanelPagerVM.Factory(pos)
    }

    private val tabPadding: Int by lazy {
        localInflater.context.resources.getDimensionPixelSize(R.dimen.panel_page_tab_padding)
    }

    private val tabImgHeight: Int by lazy {
        localInflater.context.resources.getDimensionPixelSize(R.dimen.panel_page_tab_img_height)
    }

    private val tabImgHeightLarger: Int by lazy {
        localInflater.context.resources.getDimensionPixelSize(R.dimen.panel_page_tab_img_height_larger)
    }

    private val tabTextColor: Int by lazy {
        ContextCompat.getColor(localInflater.context, R.color.panel_color_page_tab_text)
    }

    private val tabTextSelectedColor: Int by lazy {
        ContextCompat.getColor(localInflater.context, R.color.panel_color_page_tab_text_selected)
    }

    private val tabTextSize: Int by lazy {
        localInflater.context.resources.getDimensionPixelSize(R.dimen.panel_text_size_page_tab_text)
    }

    /**
     * measureTitleWidth also uses this size, so text-only tabs are made wide enough for the larger
     * selected text.
     */
    private val selectedTabTextSize: Int by lazy {
        SizeUtils.scale(tabTextSize, tabImgHeight, tabImgHeightLarger)
    }

    private val topPadding: Int by lazy {
        // -1 means the value was not given; initTabs overrides the tab container height only for
        // values of 0 or more.
        arguments?.getInt("top_padding", -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 处理主题
        var newInflater: LayoutInflater? = null
        arguments?.let {
            val themeId = it.getInt("theme", 0)
            // A theme id of 0 means no theme. A nonzero id wraps the container's context, or the
            // fragment's, so inflated views and lazy fields resolve resources under that theme.
            if (themeId != 0) {
                val pctx = container?.context ?: requireContext()
                newInflater = inflater.cloneInContext(ContextThemeWrapper(pctx, themeId))
            }
        }
        this.localInflater = newInflater ?: inflater

        // init view
        binding = PanelPagerFragmentBinding.inflate(this.localInflater)
        return binding.root
    }

    override fun onDestroyView() {
        ExposeTracker.getInstance().clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            // Runs after onViewCreated, so hintLayout is already built.
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hintLayout = HintLayout.Builder(binding.root)
            .useNetworkType()
            .setListener(RetryCallback(this))
            .build()
        initTabs()
        initViewModel()
    }

    private fun loadData() {
        hintLayout.showLoading()
        viewModel.loadData()
    }

    private fun showEmptyView() {
        hintLayout.showEmpty(
            PanelLayoutEmptyBinding.inflate(layoutInflater, binding.root, false).root.apply {
                setOnClickListener {
                    loadData()
                }
            }
        )
    }

    private fun showContent() {
        hintLayout.showContent()
    }

    private fun initTabs() {
        // <Tab />
        if (topPadding >= 0) {
            // Example: top_padding 48 sets the container height to 48 px. The cast expects the
            // container to sit in a ConstraintLayout.
            binding.tabContainer.layoutParams =
                (binding.tabContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = topPadding
                }
        }
        binding.tabLayout.apply {
            addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab) {
                    // update tab BG
                    scheduleTabBackground(tab)
                    // animate tab
                    binding.tabLayout.post {
                        // Posted so the tab views are laid out first. The new tab grows, then the
                        // tab still recorded in selectedTabIndex shrinks, and only after that is
                        // the index updated.
                        animaTab(tab, true)
                        binding.tabLayout.getTabAt(selectedTabIndex)?.let {
                            animaTab(it, false)
                        }
                        selectedTabIndex = tab.position
                    }

                    viewModel.getItem(tab.position)?.let {
                        ClickTracker.trackTab(it)
                    }
                }

                override fun onTabReselected(tab: Tab) {
                }

                override fun onTabUnselected(tab: Tab) {
                }
            })
        }

        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Swiping is off, so pages change only through tab taps or the selectedTab flow.
            isUserInputEnabled = false
            // Child 0 is ViewPager2's internal RecyclerView; this removes its overscroll effect.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        }

        onTabPlaceHolderReady(binding.tabPlaceHolder)
    }

    /**
     * Empty hook, called at the end of initTabs before any data arrives; subclasses can put
     * content into the placeholder container.
     */
    open fun onTabPlaceHolderReady(holder: FragmentContainerView) {
    }

    private fun initViewModel() {
        // data
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.uiState.collect(ResourceStateCollector(this@PanelPagerFragment))
        }
        // tab select
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.selectedTab.collect(TabIndexCollector(this@PanelPagerFragment))
        }
    }

    /**
     * state ui<-vm
     */
    private class ResourceStateCollector(val fragment: PanelPagerFragment) :
        FlowCollector<Resource<List<PanelTab>>> {
        /**
         * SUCCESS with a null or empty list and FAILED both lead to the empty view. Any other
         * status is ignored.
         */
        override suspend fun emit(value: Resource<List<PanelTab>>) {
            when (value.status) {
                Resource.ResourceStatus.LOADING -> {
                    fragment.hintLayout.showLoading()
                }

                Resource.ResourceStatus.SUCCESS -> {
                    value.data?.takeIf { it.isNotEmpty() }?.let {
                        fragment.showContent()
                        fragment.showTabs(it)
                    } ?: run {
                        fragment.showEmptyView()
                    }
                }

                Resource.ResourceStatus.FAILED -> {
                    fragment.showEmptyView()
                }

                else -> {}
            }
        }
    }

    /**
     * tab select ui<-vm
     */
    private class TabIndexCollector(private val fragment: PanelPagerFragment) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Jumps without animation. TabLayoutMediator then selects the matching tab, which
            // fires onTabSelected and its styling.
            fragment.binding.viewPager.setCurrentItem(
                value,
                false
            )
        }
    }

    private fun showTabs(list: List<PanelTab>) {
        val tabs = list

        // ViewPager
        binding.viewPager.offscreenPageLimit = tabs.size
        binding.viewPager.adapter = PanelPagerFragmentAdapter(this, tabs)

        // Tabs
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            /* autoRefresh = */ false,
            /* smoothScroll = */ false
        ) { tab, position -> // 通过 TLM 自定义 Tab 样式
            val item = viewModel.getItem(position) ?: return@TabLayoutMediator
            // Tabs are built from viewModel.getItem rather than the passed list; a null item
            // leaves the tab without a custom view. Because autoRefresh is false, adapter data
            // changes do not rebuild the tabs.
            bindTabView(tab, item)
        }.attach()

        // 处理默认 Select 问题
        var defTab = arguments?.getString("tab_selected")
        viewModel.switchToDefaultTab(defTab)
        // Removed after use, so a recreated view does not apply the same default tab again.
        arguments?.remove("tab_selected")
    }

    @ColorInt
    private fun parseColor(
        context: Context?,
        colorStr: String?,
        @ColorRes defColor: Int
    ): Int {
        // Example: "#FF3366" parses directly; any throw from parsing falls back to the color
        // resource.
        return try {
            Color.parseColor(colorStr)
        } catch (es: Throwable) {
            if (context == null) {
                defColor
            } else ContextCompat.getColor(context, defColor)
        }
    }

    private fun measureTitleWidth(context: Context?, title: String): Int {
        if (context == null) {
            return 0
        }
        // A throwaway TextView supplies a Paint at the selected text size. The typeface stays
        // default, and a null context gives width 0, so the tab is only tabPadding wide.
        val tv = TextView(context)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTabTextSize.toFloat())
        return tv.paint.measureText(title).toInt()
    }

    private fun bindTabView(tab: Tab, item: PanelTab) {
        val custom = PanelPageTabGroupTabItemBinding.inflate(localInflater)
        custom.title.text = item.title

        // updateTabs reads the selected item's bgColor through this tag.
        tab.tag = item
        tab.customView = custom.root

        tab.customView?.let { root ->
            val title: TextView = root.findViewById(R.id.tvTitle) ?: return@let
            val icon: ImageView = root.findViewById(R.id.ivContent) ?: return@let

            // init
            var state = item.iconUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                // size
                val lp = icon.layoutParams
                (lp as? ConstraintLayout.LayoutParams)?.takeIf { true }?.let {
                    // Example: iconWidth 120 and iconHeight 40 give the ratio "120:40", so the
                    // icon keeps the image's aspect.
                    it.dimensionRatio = "${item.iconWidth}:${item.iconHeight}"
                }

                IconLoader.load(url).into(
                    object : RequestCallback<Bitmap>(icon.context) {
                        override fun onReady(result: Bitmap) {
                            onBitmapLoaded(root, title, icon, item, result)
                        }

                        override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
                            showTitleFallback(root, title, icon, item.title)
                        }
                    }
                )
            }

            // state is null at least when iconUrl is null or empty, and in that case the title is
            // shown at once. Otherwise the loader callback later chooses between icon and title.
            if (state == null) {
                showTitleFallback(root, title, icon, item.title)
            }
        }
    }

    private fun onBitmapLoaded(
        root: View,
        title: TextView?,
        icon: ImageView?,
        item: PanelTab,
        result: Bitmap
    ) {
        // Visibility is what updateTabs and animaTab check: icon tabs get the grow and shrink
        // animation, and title tabs get text restyling.
        title?.visibility = View.GONE
        icon?.visibility = View.VISIBLE
        root.post {
            // resize root view
            root.layoutParams?.run {
                // Integer math scales the icon to tabImgHeight. Example: iconWidth 120, iconHeight
                // 40, tabImgHeight 24 and tabPadding 16 give 120*24/40 + 16 = 88 px.
                width =
                    item.iconWidth * tabImgHeight / item.iconHeight + tabPadding
            }

            icon?.setImageBitmap(result)
        }
    }

    private fun showTitleFallback(
        root: View,
        title: TextView?,
        icon: ImageView?,
        name: String
    ) {
        title?.visibility = View.VISIBLE
        icon?.visibility = View.GONE
        root.post {
            // resize root view
            root.layoutParams?.run {
                // Example: a title measuring 60 px with tabPadding 16 gives a 76 px tab.
                width = measureTitleWidth(root.context, name) + tabPadding
            }
            title?.text = name
        }
    }

    private fun scheduleTabBackground(tab: Tab) {
        binding.tabLayout.post {
            updateTabs(tab)
        }
    }

    private fun applyTabTextStyle(tab: Tab, index: Int, view: TextView) {
        // Compares the selected tab with the tab at this index. The selected tab gets the larger
        // bold text, and all others go back to normal size and weight.
        if (tab == binding.tabLayout.getTabAt(index)) {
            view.isSelected = true
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                selectedTabTextSize.toFloat()
            )
            view.typeface = Typeface.DEFAULT_BOLD
        } else {
            view.isSelected = false
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                tabTextSize.toFloat()
            )
            view.typeface = Typeface.DEFAULT
        }
    }

    private fun updateTabs(tab: Tab) {
        val tabCount = binding.tabLayout.tabCount
        // Restyles only titles that are currently visible, each in its own posted step; tabs
        // showing an icon are skipped.
        repeat(tabCount) { index ->
            binding.tabLayout.getTabAt(index)?.let { currentTab ->
                currentTab.customView?.let { customView ->
                    customView.findViewById<TextView?>(R.id.tvTitle)?.let { view ->
                        view.takeIf { it.visibility == View.VISIBLE }?.post {
                            applyTabTextStyle(tab, index, view)
                        }
                    }
                }
            }
        }
        // The bar takes the selected item's bgColor string; an unparsable value uses the default
        // color resource.
        binding.tabLayout.setBackgroundColor(
            parseColor(
                context = binding.tabLayout.context,
                colorStr = (tab.tag as? PanelTab)?.bgColor,
                defColor = R.color.panel_color_page_tablayout_bg,
            )
        )
    }

    private fun animaTab(tab: Tab, isEnterState: Boolean, builtInAnimation: Boolean = false) {
        tab.customView?.let {
            it.findViewById<ImageView?>(R.id.ivContent)?.takeIf { iv ->
                iv.visibility == View.VISIBLE
            }?.let { iv ->
                if (!builtInAnimation || isEnterState) {
                    iv.post {
                        animateTabIcon(iv, isEnterState)
                    }
                }
            }
        }
    }

    private fun animateTabIcon(imageView: ImageView, isEnterState: Boolean) {
        // The start height is read once, so each frame scales from it and not from the changing
        // size.
        val iconH = imageView.height
        val animator = ValueAnimator.ofFloat(1f, 1.2f)
        if (isEnterState) {
            animator.addUpdateListener {
                imageView.layoutParams.run {
                    // Grows from 1.0 to 1.2 times the start height, capped at tabImgHeightLarger.
                    // Example: a 24 px icon reaches 28 px (28.8 truncated) unless the cap is
                    // lower.
                    height = (iconH * (it.animatedValue as? Float ?: 0f))
                        .toInt()
                        .coerceAtMost(tabImgHeightLarger)
                }
                imageView.requestLayout()
            }
        } else {
            // The leaving animation is linear; the entering one keeps ValueAnimator's default
            // accelerate-decelerate curve.
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                imageView.layoutParams.run {
                    // Shrinks by dividing by 1.0 to 1.2, with tabImgHeight as the floor. Example:
                    // from 28 px the end value of 23 is raised to 24 when tabImgHeight is 24.
                    height = (iconH / (it.animatedValue as? Float ?: 1f))
                        .toInt()
                        .coerceAtLeast(tabImgHeight)
                }
                imageView.requestLayout()
            }
        }
        animator.duration = 200
        animator.start()
    }

    companion object
}
