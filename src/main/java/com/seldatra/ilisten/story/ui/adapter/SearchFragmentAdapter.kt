/*
 * Builds one search-result page per tab key in supportTabs, choosing the fragment type and its
 * arguments from the key.
 */
package com.seldatra.ilisten.story.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldatra.ilisten.story.ui.fragment.SearchResultByVipFragment
import com.seldatra.ilisten.story.ui.fragment.SearchResultListFragment

class SearchFragmentAdapter(
    fragment: Fragment,
    val supportTabs: List<String>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return supportTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position past the end of the list gives null, which, like any unknown key, falls
        // through to the recommend page.
        val tabKey = supportTabs.getOrNull(position)
        // The audio and video tabs use the VIP result fragment and the other known tabs use the
        // list fragment. Only the topic tab passes a second argument, "content_all".
        return when (tabKey) {
            "tab_audio" -> SearchResultByVipFragment.newInstance("tab_audio")
            "tab_video" -> SearchResultByVipFragment.newInstance("tab_video")
            "tab_comic" -> SearchResultListFragment.newInstance("tab_comic", null)
            "tab_ebook" -> SearchResultListFragment.newInstance("tab_ebook", null)
            "tab_topic" -> SearchResultListFragment.newInstance("tab_topic", "content_all")
            "tab_article" -> SearchResultListFragment.newInstance("tab_article", null)
            "tab_user" -> SearchResultListFragment.newInstance("tab_user", null)
            else -> SearchResultByVipFragment.newInstance("tab_recommend")
        }
    }

}
