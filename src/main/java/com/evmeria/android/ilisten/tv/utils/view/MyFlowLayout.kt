/*
 * Builds one focusable TextView per word and places the words left to right, starting a new row
 * when the next word would pass the width inside the padding. onMeasure and onLayout run the same
 * row-breaking walk, so the words land where the measured height allowed for them. The gap
 * separates words in a row and also separates the rows. A click reports the word's index and its
 * original bean.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.evmeria.android.ilisten.tv.bean.HotKeyWordBean
import com.evmeria.android.ilisten.tv.bean.SearchHistoryBean

/**
 * Words laid out in rows that wrap (hot words, past searches); a click reports the word's
 * position and its item.
 */
class MyFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Gets the word's position in the list given last, and its bean as Any.
     */
    private var onItemClick: ((Int, Any?) -> Unit)? = null
    private var style = 0
    /**
     * 12dp in pixels, for example 24 at density 2.
     */
    private val gap = (12 * resources.displayMetrics.density).toInt()

    fun setOnItemClickListener(listener: (Int, Any?) -> Unit) {
        onItemClick = listener
    }

    /** The look of the words (0: the normal one). */
    fun setStyle(style: Int): MyFlowLayout {
        this.style = style
        return this
    }

    fun setHotWordsItems(items: List<HotKeyWordBean>) {
        // is_highlight 1 makes the word yellow, and a null keyword becomes empty text.
        setItems(items.map { Triple(it.keyword ?: "", it.is_highlight == 1, it as Any) })
    }

    fun setHistoryItems(items: List<SearchHistoryBean>) {
        setItems(items.map { Triple(it.content ?: "", false, it as Any) })
    }

    private fun setItems(items: List<Triple<String, Boolean, Any>>) {
        // Each call replaces all the words, so positions count from 0 again.
        removeAllViews()
        items.forEachIndexed { i, (text, highlight, item) ->
            val view = TextView(context)
            view.text = text
            view.isFocusable = true
            // The style is read when the words are built, so setStyle must come before
            // setHotWordsItems or setHistoryItems to show.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (style == 0) 18f else 16f)
            view.setTextColor(if (highlight) Color.YELLOW else Color.WHITE)
            view.setPadding(gap, gap / 2, gap, gap / 2)
            view.setOnClickListener { onItemClick?.invoke(i, item) }
            addView(view)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // x > 0 puts a word wider than the row alone on its own row instead of leaving an
            // empty row before it. With maxWidth 300, gap 24 and widths 100, 100, 120, x is 248
            // after two words, 248+120 > 300, so the third word wraps.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            // x includes the gap after each word, so the wrap test above counts the gap before the
            // next word.
            x += child.measuredWidth + gap
            rowHeight = Math.max(rowHeight, child.measuredHeight)
        }
        // The height is the rows plus the gaps between them plus the padding, and resolveSize
        // keeps it within the parent's limit.
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // This must break rows the same way onMeasure does, or the words would fall outside the
        // measured height.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = Math.max(rowHeight, child.measuredHeight)
        }
    }
}
