/*
 * Feeds a ViewPager2 owned by an activity from a fixed list of fragments. setFragmentList must run
 * before the pager asks for its count or its pages.
 */
package com.seldatra.ilisten.story.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * viewpager2的  adapter
 */
class FragmentListPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    /**
     * Reading this before setFragmentList throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentList: List<Fragment>

    fun setFragmentList(mFragmentList: List<Fragment>) {
        this.mFragmentList = mFragmentList
    }

    override fun createFragment(position: Int): Fragment {
        return getItem(position)
    }

    fun getItem(position: Int): Fragment {
        // An index at or past the list size throws IndexOutOfBoundsException.
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

}
