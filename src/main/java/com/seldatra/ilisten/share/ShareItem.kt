package com.seldatra.ilisten.share

import androidx.annotation.DrawableRes

/**
 * One row of ShareAdapter: a platform's icon and title, and what a click on it does.
 */
class ShareItem(
    val platform: Int,
    val title: String?,
    @DrawableRes val icon: Int,
    val onClickListener: OnClickListener?
) {
    interface OnClickListener {
        fun onClick(platform: Int)
    }
}
