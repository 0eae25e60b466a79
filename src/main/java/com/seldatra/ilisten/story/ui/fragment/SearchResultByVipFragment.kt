/*
 * Shows search results split into pages by membership tier, with a tab strip titling each page.
 * onViewCreated reads tabType from the arguments and then builds the pager, because the adapter is
 * built with tabType. When the adapter has more than one page, the fragment listens for tab
 * changes and bolds the selected title. A search key flow held at activity scope sends the pager
 * back to page 0 on each emission.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.story.databinding.StySearchFragmentResultByVipBinding
import com.seldatra.ilisten.story.ui.adapter.SearchResultByVipFragmentAdapter
import com.seldatra.ilisten.story.viewmodel.SearchKeyVM

class SearchResultByVipFragment : Fragment(), TabLayout.OnTabSelectedListener {
    companion object {
        /**
         * Puts tabType in the arguments Bundle, so the value is kept when the system recreates the
         * fragment.
         */
        fun newInstance(tabType: String) = SearchResultByVipFragment().apply {
            arguments = Bundle().also { bd ->
                bd.putString("tabType", tabType)
            }
        }
    }

    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabType: String
    private lateinit var binding: StySearchFragmentResultByVipBinding
    private val viewModel: SearchKeyVM by activityViewModels()

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Position 0 and any position other than 1 or 2 get the else title.
        tab.text = when (position) {
            1 -> "故事会员"
            2 -> "知识会员"
            else -> "全部"
        }
    }

    private fun setupViews() {
        setupViewPager()
    }

    private fun initViewModel() {
        // Collects in the fragment's lifecycle scope. The collector writes through binding, which
        // onCreateView sets before onViewCreated calls this.
        lifecycleScope.launchWhenCreated {
            // A new search key jumps back to the first page
            viewModel.searchKeyFlow.collect {
                binding.viewPager.currentItem = 0
            }
        }
    }

    fun setupViewPager() {
        binding.viewPager.adapter =
            SearchResultByVipFragmentAdapter(this@SearchResultByVipFragment, tabType)
        // ViewPager2's first child is its internal RecyclerView. Turning off its overscroll
        // removes the edge glow.
        val recyclerView = binding.viewPager.getChildAt(0)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

        // A null adapter counts as 0 pages. For example, 1 page hides the tabs and 3 pages show
        // them.
        if ((binding.viewPager.adapter?.itemCount ?: 0) <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.addOnTabSelectedListener(this@SearchResultByVipFragment)
            // The listener only fires on later changes, so the tab selected at start is bolded
            // here.
            binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.let {
                applyTabStyle(it, Typeface.BOLD)
            }
            binding.tabLayout.visibility = View.VISIBLE
        }
    }

    fun applyTabStyle(tab: TabLayout.Tab, style: Int) {
        // The span is built on a fresh string from the plain text, so the new style replaces the
        // old one instead of adding to it.
        val s = tab.text.toString().trim()
        val spannableString = SpannableString(s)
        spannableString.setSpan(StyleSpan(style), 0, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.text = spannableString
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StySearchFragmentResultByVipBinding.inflate(inflater)
        return binding.root
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        applyTabStyle(tab, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        applyTabStyle(tab, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null "tabType" entry falls back to "tab_audio".
        arguments?.getString("tabType", "tab_audio")?.let {
            tabType = it
        }
        // Must run after tabType is assigned, because the adapter is built with it.
        setupViews()
        initViewModel()
    }

}
