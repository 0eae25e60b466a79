package com.seldatra.ilisten.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.seldatra.ilisten.base.R
import com.seldatra.ilisten.base.databinding.StyLayoutVipHintBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A bar that tells a member the content is free for them; shown for a while, then hidden.
 */
class VipHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = StyLayoutVipHintBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
    }

    /** Keeps [height] px free above the bar (for a toolbar drawn over it). */
    fun setWrapSpaceHeight(height: Int) {
        setPadding(paddingLeft, height, paddingRight, paddingBottom)
    }

    /** Shows the hint for knowledge content or for stories for [durationMillis] ms. */
    fun show(knowledge: Boolean, durationMillis: Long, owner: LifecycleOwner) {
        binding.tvVipHint.setText(if (knowledge) R.string.cmm_vip_hint_knowledge else R.string.cmm_vip_hint_story)
        binding.ivVipType.setImageResource(R.drawable.vip_crown_gold)
        visibility = VISIBLE
        owner.lifecycleScope.launch {
            delay(durationMillis)
            visibility = GONE
        }
    }
}
