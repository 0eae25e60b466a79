/*
 * Supplies BaseSquareVH with the cover ImageView from the square-mask item layout and passes the
 * click callback through unchanged.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.widget.ImageView
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemSquareMaskBinding
import com.seldatra.ilisten.story.usecase.ContentItem

class SquareMaskVH(
    val squareBinding: StyRecmModuleItemSquareMaskBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseSquareVH(squareBinding, clickListener) {
    override fun getCoverView(): ImageView {
        return squareBinding.styCover
    }
}
