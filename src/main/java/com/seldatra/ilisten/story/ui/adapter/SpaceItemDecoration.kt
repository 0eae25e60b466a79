/*
 * Gives every item the same fixed pixel offsets on each side, taken from the four mutable fields.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的RecyclerView Space
 */
class SpaceItemDecoration(
    var left: Int,
    var right: Int,
    var top: Int,
    var bottom: Int
) :
    RecyclerView.ItemDecoration() {

    /**
     * Uses horizontal for left and right and vertical for top and bottom; for example, (8, 4)
     * gives left 8, right 8, top 4 and bottom 4.
     */
    constructor(horizontal: Int, vertical: Int) : this(
        horizontal,
        horizontal,
        vertical,
        vertical
    )

    /**
     * The position is ignored, so edge items get the same spacing as inner ones.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = top
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
    }
}
