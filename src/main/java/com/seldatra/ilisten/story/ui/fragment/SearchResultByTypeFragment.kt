/*
 * Shows search results in a ViewPager2 with one page per key in the activity-shared SearchTabVM's
 * tabList. A TabLayout is linked to the pager through TabLayoutMediator. Selecting a tab restyles
 * the labels and reports the position to the view model through onTabChanged. Values collected
 * from selectedIndex then move the pager without animation. onViewCreated wires the collector and
 * pager only after onCreateView has inflated the binding that both use.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.story.databinding.StySearchFragmentResultByTypeBinding
import com.seldatra.ilisten.story.ui.adapter.SearchFragmentAdapter
import com.seldatra.ilisten.story.viewmodel.SearchTabVM

class SearchResultByTypeFragment : Fragment(), TabLayout.OnTabSelectedListener {

    private val viewModel by activityViewModels<SearchTabVM>()

    lateinit var binding: StySearchFragmentResultByTypeBinding
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StySearchFragmentResultByTypeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initViewModel()
        setupPager()
    }

    override fun onDestroy() {
        if (pageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback!!)
        }
        super.onDestroy()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The label is rebuilt from its plain string, since toString drops old spans, so the new
        // bold span replaces the previous style instead of stacking on it.
        tab.text = createTabTitle(tab.text.toString().trim(), true)
        viewModel.onTabChanged(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.text = createTabTitle(tab.text.toString().trim(), false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // nothing
    }

    private fun initViews() {

    }

    private fun initViewModel() {
        // The collector runs in the view lifecycle's scope. Each emitted index jumps straight to
        // that page and re-expands the app bar so the tabs are visible again.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.selectedIndex.collect {
                binding.viewPager.setCurrentItem(it, false)
                binding.appBarLayout.setExpanded(true)
            }
        }
    }

    /**
     * The span always covers the whole title; for a three-character title it runs from 0 to 3, and
     * for an empty title it is zero-length.
     */
    private fun createTabTitle(title: String, isSelected: Boolean): SpannableString {
        val text = SpannableString(title)
        val tabTextStyle = StyleSpan(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        text.setSpan(
            tabTextStyle,
            0,
            title.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return text
    }

    private fun setupPager() {
        // With swiping off, the page changes through tab selection or selectedIndex.
        binding.viewPager.isUserInputEnabled = false
        val adapter = SearchFragmentAdapter(this, viewModel.tabList)
        // A limit equal to the tab count lets every page stay attached once created, so switching
        // tabs keeps each page's state.
        binding.viewPager.offscreenPageLimit = viewModel.tabList.size
        binding.viewPager.adapter = adapter
        binding.viewPager.isSaveEnabled = false
        // The mediator calls setupTab for each position to fill in the tab labels.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setupTab(tab, position)
        }.attach()
        // The listener is registered after attach, so the tab already selected during attach gets
        // no onTabSelected call; it is bolded by hand next.
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.let {
            it.text = createTabTitle(it.text.toString().trim(), true)
        }
        // With one or no tabs there is nothing to switch, so the bar is hidden.
        if (viewModel.tabList.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }
    }

    // Maps the tab key to its title; unknown keys fall back to the recommend title
    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        val label = when (viewModel.tabList.getOrNull(position)) {
            "tab_recommend" -> "精选"
            "tab_article" -> "专栏"
            "tab_ebook" -> "电子书"
            "tab_video" -> "视频"
            "tab_audio" -> "音频"
            "tab_comic" -> "漫画"
            "tab_user" -> "用户"
            "tab_topic" -> "专题"
            else -> "精选"
        }
        tab.text = createTabTitle(label, false)
        tab.view.setOnLongClickListener(onLongClickListener)
    }

    /**
     * Returning true consumes the long press without doing anything else.
     */
    private val onLongClickListener = View.OnLongClickListener {
        true
    }
}
