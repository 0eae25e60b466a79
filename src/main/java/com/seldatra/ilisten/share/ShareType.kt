package com.seldatra.ilisten.share

import androidx.annotation.DrawableRes
import diff.DiffItemBase

/**
 * One share platform in the platform list: its code (1 QQ, 3 Sina, 4 WeChat, 5 WeChat Moments), name and icon.
 */
class ShareType(val platform: Int, title: String, @DrawableRes icon: Int) : DiffItemBase() {
    init {
        this.title = title
        this.icon = icon
    }

    override fun getDiffId(): String {
        return "$platform"
    }

    override fun getDiffContent(): String {
        return "${title},${icon}"
    }
}
