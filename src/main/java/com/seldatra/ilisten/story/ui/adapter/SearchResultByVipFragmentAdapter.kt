/*
 * Supplies ViewPager2 pages of search results, each a SearchResultListFragment built from the tab
 * type and a content key string. getItemCount reports one page, so only position 0 is requested.
 */
package com.seldatra.ilisten.story.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldatra.ilisten.story.ui.fragment.SearchResultListFragment

class SearchResultByVipFragmentAdapter(fragment: Fragment, val tabType: String) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The position selects the content key passed as the second argument, and any unmatched
     * position gets "content_all".
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> {
                return SearchResultListFragment.newInstance(tabType, "content_vip")
            }
            2 -> {
                return SearchResultListFragment.newInstance(tabType, "content_knowledge_vip")
            }
            else -> SearchResultListFragment.newInstance(tabType, "content_all")
        }
    }


}
