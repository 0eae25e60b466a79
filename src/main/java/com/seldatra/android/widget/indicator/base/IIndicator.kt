package com.seldatra.android.widget.indicator.base

/**
 * A page indicator a banner drives: it is told the page count and each page change.
 */
interface IIndicator {
    /** Sets how many pages there are and redraws. */
    fun setPageCount(count: Int)

    fun onPageSelected(position: Int)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
