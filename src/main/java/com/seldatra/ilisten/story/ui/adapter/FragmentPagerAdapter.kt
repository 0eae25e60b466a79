/*
 * List-backed ViewPager2 adapter scoped to a parent fragment, so its pages live in that fragment's
 * child fragment manager. setFragmentList must be called before the pager queries it.
 */
package com.seldatra.ilisten.story.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * viewpager2的 fragment adapter
 */
class FragmentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    lateinit var mFragmentList: List<Fragment>

    fun setFragmentList(mFragmentList: List<Fragment>) {
        this.mFragmentList = mFragmentList
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new fragment for each position.
        return getItem(position)
    }

    fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

}
