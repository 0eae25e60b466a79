/*
 * Gives every RecyclerView item the same pixel spacing: horizontal on the left and right, vertical
 * on the top and bottom.
 */
package com.seldatra.android.course.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(horizontal: Int, vertical: Int) : RecyclerView.ItemDecoration() {
    private var top: Int
    private var bottom: Int
    private var left: Int
    private var right: Int

    init {
        top = vertical
        bottom = vertical
        left = horizontal
        right = horizontal
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Offsets from neighbouring items add up. With vertical 8, stacked items sit 16 px apart
        // but only 8 px from the list edges.
        outRect.top = top
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
    }
}
