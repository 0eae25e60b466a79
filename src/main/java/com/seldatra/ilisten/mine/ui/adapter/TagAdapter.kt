package com.seldatra.ilisten.mine.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.widget.flow.FlowTagAdapter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ItemUserTagLayoutBinding
import model.UserTag

/**
 * The user tags of a flow layout (profile page, chosen tags of the tag editor). [removable] marks
 * each tag as one a tap removes; [highlight] draws highlighted tags in their own colours.
 */
class TagAdapter(
    list: List<UserTag>,
    private val removable: Boolean = true,
    private val highlight: Boolean = false
) : FlowTagAdapter<UserTag>(list) {

    override fun getView(parent: FlowLayout, position: Int, item: UserTag): View {
        val binding = ItemUserTagLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val context = parent.context
        binding.labelText.text = if (removable) "${item.name ?: ""} ×" else item.name
        binding.labelText.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dp2px(context, 8f).toFloat()
            if (highlight && item.isHighlighted) {
                binding.labelText.setTextColor(Color.parseColor("#FFFFA40A"))
                setColor(Color.parseColor("#FFFFF8D4"))
            } else {
                binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black_13))
                setColor(ContextCompat.getColor(context, R.color.main_color_white_3))
            }
        }
        return binding.root
    }
}
