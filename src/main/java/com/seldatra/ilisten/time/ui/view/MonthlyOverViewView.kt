/*
 * Shows one month's summary: a title, a single line of per-type counts with each count tinted in
 * its type's color, and a list of cover items that open their links when tapped. Callers pass a
 * MonthlyData to bindOverview, which sets the title and then runs bindSummarySpans and bindItems.
 * Each step accepts null data and then shows empty text or an empty list. The nested ItemAdapter
 * builds one kind of holder, sizes each cover by a ratio and routes its clicks through openLink.
 */
package com.seldatra.ilisten.time.ui.view

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.toSpannable
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.utils.load
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimViewTimeOverviewMonthlyBinding
import com.seldatra.ilisten.time.databinding.TimViewTimeOverviewMonthlyItemBinding
import model.MonthlyData
import model.MonthlyItem
import model.ResourceTypes
import router.RouterHelper

/**
 * 月度笔记
 */
class MonthlyOverViewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout is added as this view's child during
     * construction.
     */
    val binding = TimViewTimeOverviewMonthlyBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Converted from dp to pixels once, on first use in bindItems.
     */
    private val itemSpace by lazy { DensityUtils.dp2px(context, 5.3f) }

    /**
     * Builds each entry as "name count" plus four trailing spaces and colors only the count. For
     * example, a name of "Book" with count 12 gives "Book 12    " (length 11), so the span runs
     * from 5 to 7 and covers "12". Null data or null counts leave the text empty.
     */
    fun bindSummarySpans(data: MonthlyData?) {
        binding.txtAllCount.text = SpannableStringBuilder().apply {
            val ss = data?.counts
            if (ss != null) {
                ss.forEach {
                    val name = ResourceTypes.typeName(context, it.first)
                    val color = ResourceTypes.typeColor(context, it.first)
                    val text = "$name ${(it.second)}    "
                    SpannableString(text).apply {
                        // The start of name.length + 1 skips the name and its space, and the end
                        // of length - 4 stops before the padding.
                        setSpan(
                            ForegroundColorSpan(color),
                            name.length + 1,
                            text.length - 4,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }.also {
                        append(it)
                    }
                }
            }
        }.toSpannable()
    }

    /**
     * A fresh adapter replaces any earlier one on each call, so the old list is dropped instead of
     * diffed.
     */
    fun bindItems(data: MonthlyData?) {
        binding.rcvHistory.also {
            it.adapter = ItemAdapter().apply {
                submitList(data?.items ?: emptyList())
            }
            // The decoration is added only once, so calling bind again does not stack the spacing.
            if (binding.rcvHistory.itemDecorationCount == 0) {
                binding.rcvHistory.addItemDecoration(
                    SpaceItemDecoration(0, itemSpace, 0, 0)
                )
            }
        }
    }

    /**
     * Sets the title to empty text when data or its title is null.
     */
    fun bindOverview(data: MonthlyData?) {
        // title
        binding.txtMonth.text = data?.title ?: ""
        // summary
        bindSummarySpans(data)
        // list
        bindItems(data)
    }

    internal class ItemAdapter : BaseListAdapter<MonthlyItem>() {
        class VH(parent: ViewGroup) :
            BaseBindingVH2<MonthlyItem, TimViewTimeOverviewMonthlyItemBinding>(
                TimViewTimeOverviewMonthlyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ) {
            /**
             * Sets the ratio on the existing layout params object, so the cover's shape follows
             * item.ratio before the image loads. The placeholder shape shows until the image
             * arrives.
             */
            override fun bind2(item: MonthlyItem) {
                (binding2.ivCover.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = ResourceTypes.ratioOf(item.ratio)
                }
                binding2.ivCover.load(item.cover, R.drawable.tim_shape_cover_default)
                binding2.root.setOnClickListener { openLink(itemView.context, item.link) }
            }

            fun openLink(
                context: Context,
                link: String?
            ) {
                // A null link makes the tap do nothing.
                if (link == null) return

                var uri = Uri.parse(link)
                val refer = uri.getQueryParameter("refer")
                // A refer value that is already present and non-empty is kept. Otherwise
                // refer=timeline is appended.
                if (refer.isNullOrEmpty()) {
                    uri = uri.buildUpon().appendQueryParameter("refer", "timeline").build()
                }

                RouterHelper.openUri(context, uri)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<MonthlyItem> {
            // Every viewType gets the same holder.
            return VH(parent)
        }
    }
}
