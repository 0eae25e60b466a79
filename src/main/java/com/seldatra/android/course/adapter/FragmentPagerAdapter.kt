/*
 * Serves ViewPager2 pages from mFragmentList. Page n is the fragment at index n, and the page
 * count equals the list size.
 */
package com.seldatra.android.course.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    private var mFragmentList: MutableList<Fragment> = mutableListOf()
}
