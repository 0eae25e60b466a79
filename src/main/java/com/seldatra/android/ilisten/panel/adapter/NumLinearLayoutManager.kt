/*
 * Sizes each child along the scroll axis so that spanCount items plus a fifth of the next fill the
 * visible space. Both measure paths call adjustChildSize first, so the size is forced whichever
 * path RecyclerView uses.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 按每屏数量调整子项 宽/高 的 LinearLayoutManager
 */
class NumLinearLayoutManager(var context: Context,
                             orientation: Int,
                             var spanCount: Int,
                             var sizeOffset: Int
): LinearLayoutManager(context, orientation, false) {
    var minSpanCount = 0

    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        adjustChildSize(child)
        super.measureChild(child, widthUsed, heightUsed)
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        adjustChildSize(child)
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }

    private fun adjustChildSize(child: View) {
        //修复尺寸
        if (spanCount > minSpanCount) {
            val outRect = Rect()
            calculateItemDecorationsForChild(child, outRect)
            // RecyclerView children carry RecyclerView.LayoutParams, which extends
            // MarginLayoutParams.
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            if (orientation == RecyclerView.VERTICAL) {
                // 竖向维度
                val h = (1f * getInnerHeight()) / getScaleFactor()
                // Example: inner height 1000 and spanCount 4 give 1000/4.2 ≈ 238.1, truncated to
                // 238. Insets and margins are then subtracted and sizeOffset is added.
                layoutParams.height = h.toInt() - outRect.top - outRect.bottom - layoutParams.topMargin - layoutParams.bottomMargin + sizeOffset
            } else {
                // 横向维度
                val w = (1f * getInnerWidth()) / getScaleFactor()
                layoutParams.width = w.toInt() - outRect.left - outRect.right - layoutParams.leftMargin - layoutParams.rightMargin + sizeOffset
            }
        }
    }

    private fun getScaleFactor(): Float {
        return spanCount + 0.2f
    }

    private fun getInnerWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    private fun getInnerHeight(): Int {
        return height - paddingTop - paddingBottom
    }
}
