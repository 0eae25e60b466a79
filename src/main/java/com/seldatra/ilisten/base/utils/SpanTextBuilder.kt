/*
 * Wraps a SpannableStringBuilder and adds spans either by index range or on every occurrence of a
 * key. Each method returns the builder so calls chain, and build() returns the same spannable. The
 * key methods (highlight, setClickSpan) go through eachKey, which calls the range methods once per
 * match, and every range is clamped in span.
 */
package com.seldatra.ilisten.base.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text: colours, sizes and click spans set by range or on each place a key occurs.
 */
class SpanTextBuilder(text: CharSequence?) {
    private val builder = SpannableStringBuilder(text ?: "")

    companion object {
        @JvmStatic
        fun of(text: CharSequence?) = SpanTextBuilder(text)

        @JvmStatic
        fun from(text: CharSequence?) = SpanTextBuilder(text)
    }

    fun interface ClickSpanListener {
        fun onClick(name: String)
    }

    private fun span(what: Any, start: Int, end: Int): SpanTextBuilder {
        // Ranges are clamped to the text rather than rejected: with a length of 5, color(3, 9)
        // spans 3..5, and color(4, 2) adds nothing.
        val s = start.coerceIn(0, builder.length)
        val e = end.coerceIn(s, builder.length)
        if (s < e) builder.setSpan(what, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private fun eachKey(key: String, apply: (Int, Int) -> Unit): SpanTextBuilder {
        // An empty key would be found at the same index forever, so it adds no spans.
        if (key.isEmpty()) return this
        var index = builder.indexOf(key)
        while (index >= 0) {
            apply(index, index + key.length)
            // The search resumes after each match, so matches never overlap: the key "aa" in "aaa"
            // gives a single span at 0..2.
            index = builder.indexOf(key, index + key.length)
        }
        return this
    }

    fun color(start: Int, end: Int, @ColorInt color: Int) = span(ForegroundColorSpan(color), start, end)

    fun setColor(context: Context, start: Int, end: Int, @ColorRes color: Int) =
        color(start, end, ContextCompat.getColor(context, color))

    /** [sizeSp] in scaled pixels. */
    fun size(start: Int, end: Int, sizeSp: Int) = span(AbsoluteSizeSpan(sizeSp, true), start, end)

    fun highlight(context: Context, key: String, @ColorRes color: Int) =
        eachKey(key) { s, e -> setColor(context, s, e, color) }

    fun setColorSpan(context: Context, key: String, @ColorRes color: Int) = highlight(context, key, color)

    fun setClickSpan(key: String, listener: ClickSpanListener, underline: Boolean) = eachKey(key) { s, e ->
        span(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The listener gets the key, not the position, so every match of one key reports
                // the same name.
                listener.onClick(key)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super applies the link colour, and the next line then overrides its default
                // underline.
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }, s, e)
    }

    /**
     * This is the live builder, not a copy, so later calls on this object also change text already
     * returned.
     */
    fun build(): CharSequence = builder
}
