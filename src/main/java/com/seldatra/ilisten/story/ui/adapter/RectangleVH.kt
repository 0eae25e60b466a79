/*
 * A square-card holder variant whose only change is supplying the rectangle layout's cover image
 * to BaseSquareVH.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.widget.ImageView
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRectBinding
import com.seldatra.ilisten.story.usecase.ContentItem

class RectangleVH(
    private val rectBinding: StyRecmModuleItemRectBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseSquareVH(rectBinding, clickListener) {
    override fun getCoverView(): ImageView {
        return rectBinding.styCover
    }
}
