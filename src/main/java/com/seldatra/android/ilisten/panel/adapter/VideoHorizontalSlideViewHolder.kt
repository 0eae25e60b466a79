/*
 * Sets up the horizontal slide's list for video cards. It adds card spacing,
 * NumLinearLayoutManager with a per-line count from resources, and a RectVideoItemAdapter.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import vo.SquareVO

class VideoHorizontalSlideViewHolder(itemView: View, listener: ClickListener) :
    HorizontalSlideVH(itemView, listener) {

    /**
     * Overrides the base setup and returns null when the layout has no recyclerView.
     */
    override fun setupRecyclerView(): RecyclerView? {
        return (findView(R.id.recyclerView) as RecyclerView?)?.apply {
            this.isNestedScrollingEnabled=false
            // Every card gets the card spacing on all four sides.
            this.addItemDecoration(object :SpaceItemDecoration(cardLrSpace,cardTbSpace){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 首项 左边距 定制
                    if (parent.getChildLayoutPosition(view) == 0) {
                        // The first card's left inset becomes the module spacing, lining the row
                        // up with the module edge rather than the card gap.
                        outRect.left = moduleLrSpace
                    }
                }

            })
            // The per-line count comes from an integer resource, so it can differ per resource
            // configuration.
            layoutManager = NumLinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL,
                itemView.resources.getInteger(R.integer.panel_module_rect_item_small_size_in_line), 0)

            adapter = RectVideoItemAdapter<SquareVO>(listener)
        }
    }
}
