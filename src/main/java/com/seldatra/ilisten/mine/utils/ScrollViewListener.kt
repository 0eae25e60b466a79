/*
 * Passes the vertical offset of a NestedScrollView, on every scroll change, to a ScrollAlphaImpl
 * built with 60dp in pixels, along with targetView and defaultColor.
 */
package com.seldatra.ilisten.mine.utils

import android.view.View
import androidx.core.widget.NestedScrollView
import app.common.util.DensityUtil
import app.mine.scroll.ScrollAlphaImpl

/**
 * ScrollView 的滑动监听: 透明度的变化
 */
class ScrollViewListener(
    var targetView: View?,
    var defaultColor: String
): NestedScrollView.OnScrollChangeListener {

    // 用于计算滑动
    private val scrollHelper = ScrollAlphaImpl(DensityUtil.dp2px(60f))

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // scrollY is the distance from the top, not a step; the horizontal and old offsets are
        // ignored.
        scrollHelper.applyScrollAlpha(scrollY, false, targetView, defaultColor)
    }
}
