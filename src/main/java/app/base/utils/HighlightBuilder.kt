/*
 * Wraps a string in a spannable builder and lets callers chain colour and click spans onto the
 * first occurrence of given substrings; a click span later reads its text back from this same
 * builder.
 */
package app.base.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class HighlightBuilder(str: String?) {
    val builder: SpannableStringBuilder
    fun setColor(context: Context, keyStr: String, @ColorRes color: Int): HighlightBuilder {

        // Only the first match is styled; a missing keyStr gives -1 and nothing is set.
        val start = builder.indexOf(keyStr)

        val end = start + keyStr.length
        if (start >= 0) {
            // Inclusive-exclusive: text inserted at start joins the span, text inserted at end
            // does not.
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, color)),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return this
    }

    fun setClickable(keyStr: String, listener: SpanClickListener, underline: Boolean): HighlightBuilder {
        val start = builder.indexOf(keyStr)
        val end = start + keyStr.length
        if (start >= 0) {
            builder.setSpan(ClickSpan(this, underline, start, end, listener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun interface SpanClickListener {
        fun onSpanClick(keyStr: String)
    }

    init {
        builder = SpannableStringBuilder(str)
    }
}
