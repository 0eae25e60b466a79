/*
 * Passes each RecyclerView scroll step, with targetView and defaultColor, to a ScrollAlphaImpl
 * built with 54dp converted to pixels.
 */
package com.seldatra.ilisten.mine.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DensityUtil
import app.mine.scroll.ScrollAlphaImpl

class RecycleViewScrollListener(
    var targetView: View?,
    var defaultColor: String
) : RecyclerView.OnScrollListener() {

    // 用于计算滑动
    private val scrollHelper = ScrollAlphaImpl(DensityUtil.dp2px(54f))

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // dy is the change since the last callback, not an offset, and the second argument is true
        // here, whereas ScrollViewListener passes an absolute scrollY with false.
        scrollHelper.applyScrollAlpha(dy, true, targetView, defaultColor)
    }
}
