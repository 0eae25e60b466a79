/*
 * Receives tab indexes from a flow and shows each one in the activity, selecting the matching tab
 * and jumping the pager there without animation.
 */
package com.seldatra.ilisten.mine.ui

import kotlinx.coroutines.flow.FlowCollector

class TabPageCollector(private val activity: UserInfoEditActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        selectPage(value)
    }

    private suspend fun selectPage(index: Int) {
        activity.run {
            binding.naviTabLayout.getTabAt(index)?.select()
            binding.viewPager.setCurrentItem(index, false)
        }
    }
}
