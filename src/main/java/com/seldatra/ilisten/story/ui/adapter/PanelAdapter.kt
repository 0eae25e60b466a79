/*
 * Turns a list of ContentItem into recommendation-page rows, choosing each row's layout from the
 * item's own viewType. getItemViewType passes that value to onCreateViewHolder, whose when maps
 * each listed value to a binding and holder class. Unlisted values go first to the optional
 * viewHolderFactory, then to a division row. The first holder creation measures the parent to
 * cache contentWidth and cardSpacing, and the two horizontal-video types then derive
 * slideItemWidth from those values. That means those widths depend on the parent already having
 * been laid out, and all clickable holders share the same onClickListener.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemCardLayoutBinding
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemTwoColumnNaviLayoutBinding
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemTwoColumnNavigationLayoutBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemDivisionBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemFooterBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemGroupHorizontalVideoBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRankBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRectBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemSquareBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemSquareMaskBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemVideoBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleTitleBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.usecase.ContentItem

/**
 * viewHolderFactory is consulted only for view types the when does not list; a null factory or a
 * null result from it yields a division row.
 */
class PanelAdapter(
    private val onClickListener: (View, ContentItem) -> Unit,
    private val viewHolderFactory: ((viewGroup: ViewGroup, viewType: Int) -> BaseBindingVH<ContentItem>?)? = null
) : BaseListAdapter<ContentItem>() {
    /**
     * These three caches use -1 to mean not yet measured. contentWidth and cardSpacing are filled
     * on the first onCreateViewHolder call, and slideItemWidth on the first horizontal-video
     * holder.
     */
    private var contentWidth: Int = -1
    private var cardSpacing: Int = -1
    private var slideItemWidth: Int = -1

    // Width of one slide item: span count items plus a quarter of the next one peeking in
    fun updateSlideItemWidth(context: Context) {
        // Computed once and kept only while positive, so a width derived from an unmeasured parent
        // is retried on the next call. Example: contentWidth 1000, cardSpacing 20 and spanCount 2
        // give (1000 - 40) / 2.25 = 426.67, truncated to 426.
        if (slideItemWidth <= 0) {
            val spanCount = context.resources.getInteger(
                R.integer.sty_module_rect_video_item_span_count
            )
            slideItemWidth =
                ((contentWidth - cardSpacing * spanCount) / (spanCount + 0.25f)).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ContentItem> {
        // Measured only while contentWidth is negative. If the parent still has width 0, the
        // result is negative and is remeasured on the next call; otherwise it stays fixed even if
        // the parent later resizes. Example: parent width 1080 with a side space of 32 gives 1016.
        if (contentWidth < 0) {
            contentWidth = parent.width - 2 * parent.context.resources.getDimensionPixelSize(R.dimen.sty_module_l_r_space)
            cardSpacing = parent.context.resources.getDimensionPixelSize(R.dimen.sty_card_l_r_space)
        }
        return when (viewType) {
            2010 -> {
                val binding  = StyRecmModuleItemSquareBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SquareVH(binding, onClickListener)
            }
            2020 -> {
                val binding  = StyRecmModuleItemRectBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                RectangleVH(binding, onClickListener)
            }
            -2111 -> {
                val binding =  StyRecmModuleTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                TitleVH(binding, onClickListener)
            }
            4 -> {
                HorizontalSlideVH(parent, onClickListener)
            }
            7 -> {
                // Relies on contentWidth and cardSpacing from the block above, so the width call
                // must come after that measurement.
                updateSlideItemWidth(parent.context)
                VideoHorizontalSlideVH(parent, cardSpacing, onClickListener, slideItemWidth)
            }
            2022 -> {
                val binding  = StyRecmModuleItemVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                Rectangle_16_9_VH(binding, onClickListener = onClickListener)
            }
            2023 -> {
                val binding  = StyRecmModuleItemSquareMaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SquareMaskVH(binding, onClickListener)
            }
            11 -> {
                val binding =  StyRecmHeaderItemTwoColumnNavigationLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                HeaderTwoNavigationViewHolder(binding, onClickListener)
            }
            2030 -> {
                val binding =  StyRecmHeaderItemTwoColumnNaviLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NavigationVH(binding, onClickListener)
            }
            12 -> {
                val binding  = StyRecmHeaderItemCardLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderCardViewHolder(binding, onClickListener)
            }
            -2666 -> {
                val binding  = StyRecmModuleItemDivisionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DivisionVH(binding)
            }
            51 -> {
                val binding = StyRecmModuleItemRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RankVH(binding, onClickListener)
            }
            52 -> {
                updateSlideItemWidth(parent.context)
                val binding = StyRecmModuleItemGroupHorizontalVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Uses the same cached slide width as type 7, so items in both horizontal-video
                // rows come out the same size.
                VideoHorizontalSlideGroupVH(binding, slideItemWidth, cardSpacing, onClickListener)
            }
            -2888 -> {
                val binding = StyRecmModuleItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterVH(binding)
            }
            else -> {
                // The return inside let exits onCreateViewHolder directly with the factory's
                // holder; only a missing factory or a null result reaches the division fallback
                // below.
                viewHolderFactory?.invoke(parent, viewType)?.let {
                    return it
                }
                val binding = StyRecmModuleItemDivisionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DivisionVH(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The data decides the layout: any value not listed in onCreateViewHolder ends up in its
        // factory-or-division fallback.
        return getItem(position).viewType
    }
}
