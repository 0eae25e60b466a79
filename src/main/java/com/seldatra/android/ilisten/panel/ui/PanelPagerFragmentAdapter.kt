/*
 * Supplies ViewPager2 pages from a list of panel tabs. The page count is the size of the list, and
 * each tab's type decides the page: "2" gives a web view of the tab's URL, "3" gives a panel page
 * fragment, and any other type gives an empty Fragment.
 */
package com.seldatra.android.ilisten.panel.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldatra.android.browser.WebViewFragment
import model.PanelTab as TabVO

class PanelPagerFragmentAdapter(fragment: Fragment, val tabs: List<TabVO>) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return tabs.getOrNull(position)?.let {
            when (it.type) {
                "2" -> WebViewFragment.newInstance(url = it.url)
                "3" -> PanelPageItemFragment.newInstance(it)
                else -> Fragment()
            }
        } ?: Fragment(position)
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
