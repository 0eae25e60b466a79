/*
 * Adds spacing only between neighbouring items and never on the outer edges. With spanCount > 0,
 * positions are treated as a grid filled row by row. Otherwise they form a single row in which
 * only the first item has no left gap, only the last has no right gap, and no item has a top or
 * bottom gap.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClingSpaceItemDecoration(
    private val spanCount: Int = -1,
    val leftSpace: Int = 0,
    val rightSpace: Int = 0,
    val topSpace: Int = 0,
    val bottomSpace: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)

        // Only rows after the first get a top gap. For example, with spanCount 3, positions 0 to 2
        // get 0.
        outRect.top = if (spanCount > 0 && pos >= spanCount) {
            topSpace
        } else {
            0
        }
        outRect.left = if (spanCount > 0) {
            if (pos % spanCount != 0) {
                leftSpace
            } else {
                0
            }
        } else {
            if (pos != 0) {
                leftSpace
            } else {
                0
            }
        }

        outRect.right = getRightOffset(parent, view)

        // The last row holds ((itemCount - 1) % spanCount + 1) items, and every position before
        // that row gets bottomSpace. For example, with 7 items and spanCount 3, the last row holds
        // 1 item, so positions 0 to 5 get the gap and position 6 does not.
        outRect.bottom = if (spanCount > 0 && (pos <= (parent.adapter?.itemCount ?: 0) - (((parent.adapter?.itemCount ?: 0) - 1) % spanCount + 1) - 1)) {
            bottomSpace
        } else {
            0
        }
    }

    private fun getRightOffset(parent: RecyclerView, view: View): Int {
        return if (spanCount <= 0) {
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                0
            } else {
                rightSpace
            }
        } else {
            // The last column gets no right gap; with spanCount 3 that is positions 2, 5, 8 and so
            // on.
            if (parent.getChildAdapterPosition(view) % (spanCount) == spanCount - 1) {
                0
            } else {
                rightSpace
            }
        }
    }
}
