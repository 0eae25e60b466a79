/*
 * Shows ContentVO covers in a grid. It inflates one binding per holder and loads each item's cover
 * image with a placeholder. On every bind, the holder applies the constructor's dimensionRatio to
 * the cover's ConstraintLayout params and forwards clicks to clickListener with the holder's
 * adapter position.
 */
package com.seldatra.ilisten.content.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.StyCmmGridItemBinding
import imageloader.IconLoader
import com.seldatra.ilisten.base.utils.OnItemClickListener
import model.ContentVO

open class CmmStoryGridAdapter(
    open val spanCount: Int,
    private val itemWidth: Int,
    private val itemPadding: Int,
    val clickListener: OnItemClickListener,
    val dimensionRatio: String
) : BaseListAdapter<ContentVO>() {

    override fun getItemCount(): Int {
        // Both branches return the base count, so the count is the list size whatever the
        // remainder; spanCount must not be zero, or the modulo throws ArithmeticException.
        return if (super.getItemCount() % spanCount > 0) {
            super.getItemCount()
        } else {
            super.getItemCount()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ContentVO> {
        // Inflating without a parent means the root's XML layout_ attributes are not applied, so
        // the RecyclerView's layout manager supplies the item's layout params.
        val binding = StyCmmGridItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: StyCmmGridItemBinding) :
        BaseBindingVH<ContentVO>(binding) {
        override fun bind(item: ContentVO) {
            // Holders are reused, so the listener is reset on every bind and reports the position of
            // the item currently shown.
            itemView.setOnClickListener {
                clickListener.onItemClick(it, bindingAdapterPosition)
            }

            (binding.itemCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                dimensionRatio

            // The placeholder drawable shows while the cover URL loads.
            IconLoader
                .load(StringUtils.getImageUrl(item.cover, 10))
                .placeholder(R.drawable.sty_bg_cover_def)
                .into(binding.itemCover)
        }
    }
}
