package com.evmeria.android.ilisten.tv.utils.TvRecycleView

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The grid of the TV lists: moving the focus past the grid's edge along the rows stays in the
 * grid instead of leaving it while more items can come in.
 */
class V7GridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val position = getPosition(focused)
        val count = itemCount
        val forward = if (orientation == RecyclerView.HORIZONTAL) View.FOCUS_RIGHT else View.FOCUS_DOWN
        // On the last column (row), keep the focus where it is rather than losing it.
        if (direction == forward && position + spanCount >= count) {
            val lastStart = count - (count - 1) % spanCount - 1
            if (position >= lastStart) return focused
        }
        return super.onInterceptFocusSearch(focused, direction)
    }
}
