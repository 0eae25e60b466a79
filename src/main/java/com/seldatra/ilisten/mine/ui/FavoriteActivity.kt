/*
 * Shows favorites in a drawer-style page whose tab strip and ViewPager2 are filled from two
 * view-model lists. The first tabNames.size positions are FavoriteFragment pages, and the rest
 * come from contentTabs as fragments fetched from the router. onCreate injects the "type" extra
 * and builds the drawer, pager and tabs. It then subscribes to selectedTab and asks the view model
 * to select the injected type, and each emitted index selects the tab, moves the pager and opens
 * the drawer. The activity finishes when the drawer listener reports onDrawerSettled or an action
 * result arrives with code -1.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ActivityFavoriteLayoutBinding
import com.seldatra.ilisten.mine.viewmodel.FavoriteActivityVM
import event.EventBus
import kotlinx.coroutines.flow.FlowCollector
import router.RouterHelper

@Route(
    path = "/mine/favoritelist",
    extras = 1
)
class FavoriteActivity : BaseActivity() {
    /**
     * Inflating and calling setContentView happen on first access, so the first read of binding
     * (in setupDrawer) installs the layout, and every view lookup goes through this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityFavoriteLayoutBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    private val viewModel: FavoriteActivityVM by viewModels()

    /**
     * Exposed as a plain field for the route injector; "A" stays when the launching intent carries
     * no "type" extra.
     */
    @JvmField
    @Autowired(name = "type")
    var favoriteType: String? = "A"

    override fun isSlideable(): Boolean? {
        return true
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initType, which reads favoriteType.
        ARouter.getInstance().inject(this)
        setupDrawer()
        // setupDrawer and initViewModel run before initType, so the views TabSelector touches
        // exist and the selectedTab collector is launched before selectTab asks for a tab.
        initViewModel()
        initType()
    }

    override fun onDestroy() {
        // Runs on every destroy, including one caused by a configuration change.
        FavoriteFragment.resetCurrentType(-1)
        super.onDestroy()
    }

    private fun initType() {
        // A null favoriteType skips selectTab entirely.
        favoriteType?.let { type: String ->
            viewModel.selectTab(type)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.mToolbar)
        binding.mToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupDrawer() {
        // 内容区域宽度
        val drawerContentWidth = (DensityUtils.getScreenSize(this).x * 0.8f).toInt()
        // Assigning the same params object back through the setter makes the view request a new
        // layout with the new width.
        binding.drawerContainer.layoutParams = binding.drawerContainer.layoutParams.also {
            it.width = drawerContentWidth
        }
        // 滑动手势处理
        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSettled(drawerView: View) {
                finish()
            }
        })
        (binding.drawerContainer.layoutParams as DrawerLayout.LayoutParams).gravity = Gravity.START
        binding.drawerLayout.setDrawerViews(arrayOf(binding.mViewPager2))
        // toolbar
        setupToolbar()
        // Tab 内容
        binding.mViewPager2.adapter = object : FragmentStateAdapter(
            supportFragmentManager, lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                // The pages are split by index. With tabNames [A, V, W] and two contentTabs,
                // positions 0–2 are FavoriteFragment pages and position 4 maps to contentTabs[1].
                // A missing entry falls back to "A" or to an empty Fragment.
                return if (position < viewModel.tabNames.size) {
                    FavoriteFragment.newInstance(viewModel.tabNames.getOrNull(position) ?: "A")
                } else {
                    val contentTab = viewModel.contentTabs.getOrNull(position - viewModel.tabNames.size)
                    if (contentTab != null) {
                        // The content tab's first value is passed as the int "type" extra, and the
                        // router result is cast to Fragment.
                        RouterHelper.build("/time/favorite")
                            .withInt("type", contentTab.first)
                            .navigation() as Fragment
                    } else {
                        Fragment()
                    }
                }
            }

            override fun getItemCount(): Int {
                // Must match the split in createFragment; for example, 3 tabNames plus 2
                // contentTabs gives 5 pages.
                return viewModel.tabNames.size + viewModel.contentTabs.size
            }

            override fun getItemViewType(position: Int): Int {
                // A distinct view type per position keeps RecyclerView from reusing one page's
                // holder at another position.
                return position
            }
        }
        // Tab positions equal pager positions, so one index addresses both. Codes other than A, V
        // and W leave the tab without text.
        TabLayoutMediator(binding.mNaviTabLayout, binding.mViewPager2, true, false) { tab, position ->
            if (position < viewModel.tabNames.size) {
                when (viewModel.tabNames.getOrNull(position)) {
                    "A" -> tab.setText(R.string.mine_pocket_audio)
                    "V" -> tab.setText(R.string.mine_pocket_video)
                    "W" -> tab.setText(R.string.mine_pocket_article)
                    else -> {}
                }
            } else {
                viewModel.contentTabs.getOrNull(position - viewModel.tabNames.size)?.let {
                    tab.text = it.second
                }
            }
            // Returning true consumes long presses, so the tab does nothing else on them.
            tab.view.setOnLongClickListener { true }
        }.attach()
        // Each callback rebuilds the tab text as a fresh span: bold when selected or reselected,
        // normal when unselected. Trimming strips whitespace before the span is applied.
        binding.mNaviTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.text = buildTitleSpan(tab.text?.trim()?.toString().orEmpty(), true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.text = buildTitleSpan(tab.text?.trim()?.toString().orEmpty(), false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.text = buildTitleSpan(tab.text?.trim()?.toString().orEmpty(), true)
            }
        })

    }

    private fun initViewModel() {
        lifecycleScope.launchWhenCreated {
            viewModel.selectedTab.collect(TabSelector(this@FavoriteActivity))
        }
        EventBus.actionResult().observe(this) {
            if (it.code == -1) {
                finish()
            }
        }
    }

    private fun buildTitleSpan(title: String, bold: Boolean): SpannableString {
        return SpannableString(title).also {
            // The span covers the whole title; an empty title gets a zero-length span.
            it.setSpan(StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL), 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Receives tab indexes from selectedTab. If getTabAt returns null for an out-of-range index,
     * no tab is selected, but the pager is still moved without animation and the drawer is still
     * opened.
     */
    private class TabSelector(private val activity: FavoriteActivity) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            activity.binding.mNaviTabLayout.getTabAt(value)?.select()
            activity.binding.mViewPager2.setCurrentItem(value, false)
            activity.binding.drawerLayout.openDrawer(activity.binding.drawerContainer)
        }
    }
}
