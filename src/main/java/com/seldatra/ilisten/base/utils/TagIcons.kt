package com.seldatra.ilisten.base.utils

import androidx.annotation.DrawableRes
import com.seldatra.ilisten.story.R

/**
 * Badge of a content entry by its buy type: 1 free for VIP members, 2 paid; no badge (0) else.
 */
object TagIcons {

    @DrawableRes
    fun iconRes(buyType: Int?): Int = when (buyType) {
        1 -> R.drawable.sty_ic_tag_vip
        2 -> R.drawable.ic_audio_tag_buy
        else -> 0
    }
}
