/*
 * Shows user tags as text labels on a rounded background and passes taps to an optional listener
 * with the tag's layout position. Each bind builds a new GradientDrawable: highlighted tags use
 * colours parsed from literals, and the others use colour resources.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ItemUserTagLayoutBinding
import model.UserTag

class UserTagAdapter(
    var onItemClickListener: OnItemClickListener? = null
) : BaseListAdapter<UserTag>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<UserTag> {
        // The binding is inflated without a parent, so the layout_* attributes on the item's root
        // are not applied.
        val binding = ItemUserTagLayoutBinding.inflate(
            LayoutInflater.from(parent.context)
        )

        return TagItemViewHolder(binding)
    }

    inner class TagItemViewHolder(
        val binding: ItemUserTagLayoutBinding
    ) : BaseBindingVH<UserTag>(binding) {
        override fun bind2(item: UserTag) {
            // The tag is stored on the view so handlers that get only the view can reach it.
            itemView.tag = item
            binding.labelText.text = item.name

            itemView.setOnClickListener {
                // This holder calls onItemClick on the listener, unlike the onClick used for play
                // records.
                onItemClickListener?.onItemClick(it, layoutPosition)
            }

            GradientDrawable().apply {
                // 8 dp is converted to pixels with the application context, not the view's
                // context.
                cornerRadius = DensityUtils.dp2px(AppContext.getContext(), 8f).toFloat()
                // The text colour and the fill are set together in both branches, so a reused
                // label never mixes the two schemes.
                if (item.isHighlighted) {
                    binding.labelText.setTextColor(Color.parseColor("#FFFFA40A"))
                    setColor(Color.parseColor("#FFFFF8D4"))
                } else {
                    binding.labelText.setTextColor(
                        ContextCompat.getColor(AppContext.getContext(), R.color.main_color_black_13)
                    )
                    setColor(
                        ContextCompat.getColor(AppContext.getContext(), R.color.main_color_white_3)
                    )
                }
            }.let {
                // Because the background is replaced on every bind, no drawable state carries over
                // between tags.
                binding.labelText.background = it
            }
        }
    }
}
