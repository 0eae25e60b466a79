/*
 * Supplies ViewPager2 with one page per NavItem in datas. Each page is a web, panel or topic list
 * fragment chosen by navType, with navValue passed as that fragment's argument.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.story.model.NavItem
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.ilisten.story.ui.PanelContentFragment
import com.seldatra.ilisten.story.ui.TopicListFragment

/**
 * 导航栏 FragmentAdapter
 */

class NaviFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before the pager queries the adapter, because reading it uninitialized
     * throws.
     */
    lateinit var datas: List<NavItem>

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun createFragment(position: Int): Fragment {
        val navItem = datas[position]
        val fragment: Fragment
        // 2: web page, 3: panel, others: topic list
        when (navItem.navType) {
            2 -> {
                // A null navValue becomes an empty string in every branch rather than leaving the
                // argument out.
                val url = navItem.navValue?:""
                fragment = WebViewFragment()
                fragment.arguments = Bundle().apply {
                    putString("url", url)
                }
            }

            3 -> {
                val panelId = navItem.navValue?:""
                fragment = PanelContentFragment()
                fragment.arguments = Bundle().apply {
                    putString("panel_id", panelId)
                }
            }

            else -> {
                // Any navType other than 2 or 3, such as 0 or 7, opens a topic list that also
                // receives the item's title.
                val topicId = navItem.navValue?:""
                val title = navItem.title
                fragment = TopicListFragment()
                fragment.arguments = Bundle().apply {
                    putString("topic_id", topicId)
                    putString("topic_title", title)
                }
            }
        }
        return fragment
    }

}
