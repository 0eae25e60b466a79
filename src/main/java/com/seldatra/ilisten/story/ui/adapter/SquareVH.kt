/*
 * Supplies BaseSquareVH with the cover ImageView from the plain square item layout and passes the
 * click callback through unchanged.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.widget.ImageView
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemSquareBinding
import com.seldatra.ilisten.story.usecase.ContentItem

class SquareVH(
    val squareBinding: StyRecmModuleItemSquareBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseSquareVH(squareBinding, clickListener) {
    override fun getCoverView(): ImageView {
        return squareBinding.styCover
    }
}
