/*
 * Shows a three-page tab screen whose tab bar fades from transparent to opaque white as a nested
 * scroll view scrolls, and reacts to view-model and event-bus signals. onViewCreated builds the
 * views, starts the observers, then asks IndexVM to check presets once resumed. ScrollBehavior,
 * attached to the tab container through its layout params, reports a 0–1 scroll fraction; the
 * fragment stores it in scrollFraction and repaints the background alpha and tab text colors from
 * it. Tab selection callbacks restyle typeface, size and colors, while the pager adapter supplies
 * the pages that TabLayoutMediator links to the tabs.
 */
package com.seldatra.ilisten.time.ui

import media.MediaItem
import event.EventBus
import app.repository.Resource
import router.RouterHelper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.applyTabStyle
import com.seldatra.ilisten.base.utils.ViewAnimator
import com.seldatra.ilisten.base.utils.setDebouncedClickListener as debouncedClicks
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentIndexBinding
import com.seldatra.ilisten.time.databinding.TimViewTabItemBinding
import com.seldatra.ilisten.time.ui.view.ResultDialog
import com.seldatra.ilisten.time.vm.IndexInteractVM
import com.seldatra.ilisten.time.vm.IndexVM
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView

/**
 * The fragment is its own tab listener; setupTabs registers it, so every tab selection change
 * lands in the three callbacks below.
 */
class IndexFragment : Fragment(), TabLayout.OnTabSelectedListener {
    private lateinit var binding: TimFragmentIndexBinding
    /**
     * IndexVM is scoped to this fragment, while IndexInteractVM comes from the activity and is
     * shared with any other fragment of the same activity.
     */
    private val indexVmLazy = viewModels<IndexVM>()
    protected val indexVM by indexVmLazy
    private val interactVmLazy = activityViewModels<IndexInteractVM>()
    protected val interactVM by interactVmLazy

    // 滚动比例（0.0-1.0）
    private var scrollFraction = 0f

    // 背景接近透明时的字色：(未选中, 选中)
    private val unselectedColorsLazy = lazy {
        // An alpha of 178 out of 255 makes unselected tabs about 70% opaque white, with the
        // selected tab fully white.
        ColorUtils.setAlphaComponent(Color.WHITE, 178) to Color.WHITE
    }
        val unselectedColors by unselectedColorsLazy

        private val selectedColorsLazy = lazy {
            // 背景接近白色时的字色：(未选中, 选中)
            "#FF909099".toColorInt() to "#FF303033".toColorInt()
        }
        val selectedColors by selectedColorsLazy

        /**
         * setTextSize(float) reads these as sp, so tabs switch between 14sp and 17sp.
         */
        private val normalTextSizeLazy = lazy { 14f }
        private val normalTextSize by normalTextSizeLazy
        private val selectedTextSizeLazy = lazy { 17f }
        private val selectedTextSize by selectedTextSizeLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so any method that touches it must run after this point.
        binding = TimFragmentIndexBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers start only after the views and tabs exist, because the refresh handler reads
        // the tab layout.
        initViews()

        observeData()

        // This uses the fragment's own lifecycle scope rather than the view's, and the check waits
        // until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            indexVM.checkPreset()
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            indexVM.result.collect { handleResult(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            interactVM.eventFlow.collect { handleVisibility(it) }
        }
        // Only result code 0 triggers a new preset check; other codes are ignored.
        EventBus.actionResult().observe(viewLifecycleOwner) { event ->
            if (event.code == 0) {
                indexVM.checkPreset()
            }
        }
        // A refresh resets the bar to its top-of-page look: fraction 0 gives a transparent
        // background and white tab text.
        EventBus.refreshEvents().observe(viewLifecycleOwner) { event ->
            scrollFraction = 0f
            updateBackground()
            updateTabColors(binding.tabLayout.selectedTabPosition)
        }
    }

    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The 18dp corner radius is converted to pixels for the outline.
            val radius = DensityUtils.dp2px(requireContext(), 18f).toFloat()
            binding.root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The rounded rect spans twice the view width, so the right-hand corners fall
                    // outside the view and only the left corners appear rounded after clipping.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width * 2,
                        view.height,
                        radius
                    )
                }
            }
            // 必须设置 clipToOutline 为 true
            binding.root.clipToOutline = true
        }
        // Called once, after the outline is set and before padding, listeners and tabs are set up.
        hookAfterInit()

        applyStatusBarPadding()

        // The hard cast requires a CoordinatorLayout parent; if the tab container has no
        // ScrollBehavior, the listener is never set and the bar never changes with scrolling.
        val tabBehavior = (binding.clTab.layoutParams as CoordinatorLayout.LayoutParams).behavior as? ScrollBehavior
        // Each reported fraction repaints the background and all tab colors, e.g. 0.3 gives white
        // at 30% alpha and white text.
        tabBehavior?.setListener { fraction ->
            scrollFraction = fraction
            updateBackground()
            // 刷新 Tab 字色
            updateTabColors(binding.tabLayout.selectedTabPosition)
        }

        binding.btnAdd.debouncedClicks {
            ViewAnimator.animateClick(binding.btnAdd)
            RouterHelper.open(it.context, "/time/my/exper")
        }

        // The pager gets its adapter before setupTabs, because TabLayoutMediator.attach fails on a
        // ViewPager2 without an adapter.
        setupViewPager()
        setupTabs()

        // 初始化 Tab 列表
        val tabLayout = binding.tabLayout
        // The mediator already created three plain tabs on attach; they are replaced by tabs with
        // custom views in page order, so the title list must stay the same length as getItemCount.
        tabLayout.removeAllTabs()
        val titles = listOf(R.string.tim_index_tab_time, R.string.tim_index_tab_truth, R.string.tim_index_tab_attention)
        for (titleRes in titles) {
            val tabItem = TimViewTabItemBinding.inflate(layoutInflater)
            tabItem.tabItem.setText(titleRes)
            val tab = tabLayout.newTab()
            tab.customView = tabItem.root
            tabLayout.addTab(tab)
        }

        // 进入页面默认选择 summary
        binding.tabLayout.post {
            // Posted so selection runs after layout; if tab 0 is already selected this arrives as
            // onTabReselected, which applies the same styling.
            tabLayout.selectTab(tabLayout.getTabAt(0))
        }
    }

    private fun applyStatusBarPadding() {
        // Padding is applied only for a positive height; otherwise the container keeps its
        // existing padding.
        ViewUtils.fetchStatusBarHeight(requireContext()) { statusBarHeight ->
            if (statusBarHeight > 0) {
                binding.clTab.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    fun hookAfterInit() {

    }

    private fun setupViewPager() {
        binding.viewPager.adapter = MyPagerAdapter()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    /**
     * Only the first tab follows scrolling, e.g. position 0 with fraction 0.6 gives gray text, 0.5
     * still gives white (strictly greater is needed), and any other position always gives gray.
     */
    private fun updateTabColors(position: Int) {
        // 只有首个 Tab 跟随滚动比例，其余 Tab 按完全滚动处理
        val fraction = if (position == 0) scrollFraction else 1f
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val tv = tab?.customView?.findViewById<TextView>(R.id.tabItem)
            tv?.let {
                if (fraction > 0.5f) {
                    // 背景接近白色，字色用灰色/深灰
                    it.setTextColor(if (i == position) selectedColors.second else selectedColors.first)
                } else {
                    // 背景接近透明，字色用白色
                    it.setTextColor(if (i == position) unselectedColors.second else unselectedColors.first)
                }
            }
        }
    }

    /**
     * Only the given tab is changed; onTabUnselected resets the previous one.
     */
    private fun updateTabTextSize(position: Int, isSelected: Boolean) {
        binding.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tabItem)?.let {
            it.setTextSize(if (isSelected) selectedTextSize else normalTextSize)
        }
    }

    /**
     * A null typeface keeps the TextView's current family and changes only its style.
     */
    private fun updateTabTypeface(position: Int, isSelected: Boolean) {
        binding.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tabItem)?.let {
            it.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun setupTabs() {
        // The configuration lambda is empty because the custom tab views are added later in
        // initViews.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            // Tab 视图在 initViews 中手动添加，此处无需配置
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(this)
        // 使用通用样式助手
        binding.tabLayout.applyTabStyle(requireContext())
    }

    /**
     * Colors are repainted for all tabs here, so onTabUnselected needs no color update.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabTypeface(tab.position, true)
        updateTabTextSize(tab.position, true)
        updateTabColors(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabTypeface(tab.position, false)
        updateTabTextSize(tab.position, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        updateTabTypeface(tab.position, true)
        updateTabTextSize(tab.position, true)
        updateTabColors(tab.position)
    }

    /**
     * SUCCESS shows a themed ResultDialog whose callback calls indexVM.postEvent(); FAILED with
     * code -101 opens login; other codes and statuses do nothing.
     */
    private fun handleResult(res: Resource<List<MediaItem>?>) {
        when (res.status) {
            Resource.ResourceStatus.SUCCESS -> {
                ResultDialog(ContextThemeWrapper(requireContext(), R.style.TimeAppTheme)) {
                    indexVM.postEvent()
                }.show(res.data)
            }

            Resource.ResourceStatus.FAILED -> {
                when (res.code) {
                    -101 -> RouterHelper.toLogin(requireContext())
                }
            }

            else -> {}
        }
    }

    /**
     * Only 200 and 400 are acted on, and INVISIBLE keeps the bar's layout space; any other value
     * leaves visibility unchanged.
     */
    private fun handleVisibility(visibility: Int) {
        when (visibility) {
            200 -> binding.clTab.visibility = View.VISIBLE
            400 -> binding.clTab.visibility = View.INVISIBLE
        }
    }

    /**
     * Hosted by this fragment, so pages are child fragments; with a count of 3, the else branch is
     * never reached.
     */
    inner class MyPagerAdapter : FragmentStateAdapter(this@IndexFragment) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // 第一个位置放 SummaryFragment
                0 -> SummaryFragment()
                // 第二个位置放 TruthFragment
                1 -> TruthFragment.newInstance()
                // 第三个位置放 PostFragment
                2 -> PostFragment.create()
                else -> PostFragment.create()
            }
        }

        override fun getItemCount(): Int = 3
    }

    // 滚动行为：滚动过程中进行 Tab 背景/字色过渡
    class ScrollBehavior(
        context: Context,
        attrs: AttributeSet?
    ) : CoordinatorLayout.Behavior<View>(context, attrs) {
        /**
         * Receives the scroll fraction in the range 0 to 1.
         */
        private var mListener: ((Float) -> Unit)? = null
        /**
         * Zero means not yet measured; it is set on the first qualifying pre-scroll and never
         * recomputed.
         */
        private var offsetDistance = 0f  // 总偏移距离

        fun setListener(listener: (Float) -> Unit) {
            mListener = listener
        }

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
        ): Boolean {
            // Only vertical nested scrolls are followed; nothing is written to consumed, so the
            // behavior observes without taking scroll distance.
            return axes == ViewCompat.SCROLL_AXIS_VERTICAL
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            // Only a NestedScrollView target is tracked; scrolls from other views are ignored.
            if (target is NestedScrollView) {
                // 仅在初始化时计算一次偏移距离
                if (offsetDistance == 0f) {
                    // For example, a 100px-tall container gives 150px, so scrollY 60 reports 0.4
                    // and scrollY 200 reports 1.
                    offsetDistance = child.measuredHeight * 1.5f  // 1.5 倍高度作为滑动距离
                }

                // 计算当前偏移比例（超过总距离时为 1）
                mListener?.invoke(if (target.scrollY >= offsetDistance) 1f else target.scrollY / offsetDistance)
            }
        }
    }

    // 按比例缩放颜色的透明度
    fun withAlpha(color: Int, fraction: Float): Int {
        // The color keeps its RGB and scales its existing alpha, e.g. white with fraction 0.4
        // gives alpha 102.
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val a = Color.alpha(color) * fraction
        return Color.argb(a.toInt(), r, g, b)
    }

    private fun updateBackground() {
        // Fraction 0 gives a transparent bar and 1 an opaque white one.
        binding.clTab.setBackgroundColor(withAlpha(Color.WHITE, scrollFraction))
    }
}
