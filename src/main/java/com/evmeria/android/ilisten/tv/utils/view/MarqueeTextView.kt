/*
 * Switches the marquee on and off by setting ellipsize and selection together. While it scrolls,
 * isFocused answers true, so TextView keeps the marquee running when focus is elsewhere.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line text that scrolls sideways while [startScroll] is in force, whether focused or not. */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var scrolling = false

    init {
        setSingleLine()
        // A repeat limit of -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
    }

    fun startScroll() {
        scrolling = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSelected = true
    }

    fun stopScroll() {
        scrolling = false
        ellipsize = TextUtils.TruncateAt.END
        isSelected = false
    }

    /**
     * Reporting focus while scrolling is what lets the marquee survive focus moving to another
     * view.
     */
    override fun isFocused(): Boolean = scrolling || super.isFocused()
}
