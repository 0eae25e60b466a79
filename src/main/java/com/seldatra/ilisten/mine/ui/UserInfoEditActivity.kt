/*
 * Hosts a paged editor whose pages are fragments resolved through the router by path: position 0
 * is the profile editor and every other position the tag editor. The view model drives which page
 * shows. onCreate builds the pager, then collects the view model's tab index flow. On a fresh
 * start it also passes the routed "type" extra to the view model, which picks the starting tab.
 * Each emitted index goes through TabPageCollector, which selects the tab and moves the pager.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineActivityUserinfoLayoutBinding
import com.seldatra.ilisten.mine.viewmodel.UserInfoActivityVM
import com.alibaba.android.arouter.launcher.ARouter

@Route(
    path = "/mine/user/edit",
    extras = 1
)
class UserInfoEditActivity : BaseActivity() {

    @Autowired(name = "type")
    @JvmField
    var editType: String? = "profile"

    /**
     * The first access inflates the layout and sets it as the content view, so the first use of
     * binding, in setupToolbar, also installs the layout.
     */
    val binding: MineActivityUserinfoLayoutBinding by lazy {
        layoutInflater.let {
            val v = MineActivityUserinfoLayoutBinding.inflate(it)
            setContentView(v.root)
            v
        }
    }

    val viewModel: UserInfoActivityVM by viewModels()

    override fun isSlideable(): Boolean? = true

    override fun setupStatusBar() {
        StatusBarUtils.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        setupPager()
        observeSelectedTab()
        // Only on a fresh start, so after recreation the extra does not override what the view
        // model already holds.
        if (savedInstanceState == null) {
            applyType()
        }
    }

    private fun applyType() {
        editType?.let {
            viewModel.setTab(it)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupPager() {
        setupToolbar()
        // Swiping is off, so pages change only through tab taps or the view model's index flow.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                if (position == 0) {
                    return ARouter.getInstance().build("/mine/user/profile/edit").navigation(this@UserInfoEditActivity) as Fragment
                }
                return ARouter.getInstance().build("/mine/user/tag/edit").navigation(this@UserInfoEditActivity) as Fragment
            }

            override fun getItemCount(): Int {
                // The page count follows the view model's tabs, while createFragment and
                // setTabTitle only tell positions 0 and 1 apart.
                return viewModel.tabs.size
            }

        }
        // autoRefresh true rebuilds the tabs when the adapter's data changes. smoothScroll false
        // makes a tab tap jump straight to its page.
        TabLayoutMediator(
            binding.naviTabLayout, binding.viewPager,
            true, false
        ) { tab, position ->
            setTabTitle(tab, position)
        }.attach()
    }

    private fun observeSelectedTab() {
        // Collection waits until the activity is at least CREATED, and lifecycleScope cancels it
        // when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.tabIndexMutable.collect(TabPageCollector(this@UserInfoEditActivity))
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Positions past 1 keep a tab with no title.
        when (position) {
            0 -> tab.setText(R.string.mine_userinfo_edit_profile)
            1 -> tab.setText(R.string.mine_userinfo_edit_tab)
        }
    }
}
