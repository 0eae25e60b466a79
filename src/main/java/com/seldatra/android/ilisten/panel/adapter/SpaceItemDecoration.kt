/*
 * Item decoration that gives every child the same fixed inset on each side.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The single leftRight value sets both the left and right offsets, and topDown sets both top and
 * bottom.
 */
open class SpaceItemDecoration(leftRight:Int,topDown:Int) : RecyclerView.ItemDecoration() {
    /**
     * These are mutable, so code holding the decoration can change one side after construction.
     */
    var left:Int =leftRight
    var right:Int =leftRight
    var top:Int=topDown
    var bottom:Int=topDown

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Neighbouring items each get their own inset, so the gap between them is doubled; for
        // example, leftRight 8 leaves 16 px between two items in a row.
        outRect.top = top
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
    }
}
