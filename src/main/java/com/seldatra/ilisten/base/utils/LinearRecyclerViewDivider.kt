/*
 * Draws straight dividers between the items of a linear RecyclerView. getItemOffsets first
 * reserves dividerSize pixels after each item. onDraw then paints a filled rectangle into that
 * gap. The last adapter item and any position matched by skipCondition get neither space nor a
 * line. A vertical list gets horizontal lines under its items, and a horizontal list gets vertical
 * lines to their right.
 */
package com.seldatra.ilisten.base.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.R

/**
 * orientation picks where the gap goes. length, when positive, centres a line of that many pixels
 * across the list. padding is read as top, right, bottom, left in pixels.
 */
class LinearRecyclerViewDivider(
    private val context: Context,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    @ColorInt
    private val color: Int = TypedValue().also {
        /**
         * data holds the colour the theme gives for colorLineLight.
         */
        context.theme.resolveAttribute(R.attr.colorLineLight, it, true)
    }.data,
    private val dividerSize: Int = DensityUtils.dp2px(context, 0.6f),
    private val length: Int = 0,
    private val padding: Array<Int> = arrayOf(0, 0, 0, 0),
    private val skipCondition: ((Int) -> Boolean) = { it == RecyclerView.NO_POSITION }
) : RecyclerView.ItemDecoration() {
    // Only indices 0 to 3 are read, so padding needs at least four entries.
    private var paddingTop = padding[0]
    private var paddingRight = padding[1]
    private var paddingBottom = padding[2]
    private var paddingLeft = padding[3]

    // A single shared paint, built once from color and used for every divider.
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = color
        it.style = Paint.Style.FILL
    }

    // Vertical-list shortcut with a 0.6dp line. paddingSize is converted to pixels and applied to
    // both the left and right insets.
    constructor(
        context: Context,
        @ColorInt color: Int = TypedValue().also {
            context.theme.resolveAttribute(R.attr.colorLineLight, it, true)
        }.data,
        paddingSize: Float = 0f,
        skipCondition: ((Int) -> Boolean) = { it == RecyclerView.NO_POSITION }
    ) : this(
        context,
        LinearLayoutManager.VERTICAL,
        color,
        DensityUtils.dp2px(context, 0.6f),
        0,
        arrayOf(0, DensityUtils.dp2px(context, paddingSize), 0, DensityUtils.dp2px(context, paddingSize), 0),
        skipCondition
    )

    // With no adapter, nothing is treated as the last item.
    private fun isLastItem(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        val lastPosition = adapter.itemCount - 1
        return position == lastPosition
    }

    // Lines for a vertical list, spanning the list width inside its padding.
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        var left = parent.paddingLeft
        var right = parent.measuredWidth - parent.paddingRight
        if (length > 0) {
            // Centres the line. For example, width 1000, no padding and length 200 give left (0 +
            // 1000 - 200) / 2 = 400 and right 600.
            left = (left + right - length) / 2
            right = left + length
        }
        // The inset padding is applied after centring, so it shortens the centred span.
        left += paddingLeft
        right -= paddingRight
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val childPosition = parent.getChildAdapterPosition(child)
            // These are the same rules getItemOffsets uses, so lines are drawn only where a gap
            // was reserved.
            if (isLastItem(parent, childPosition) || skipCondition(childPosition)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts just past the child's bottom margin, filling the space that
            // getItemOffsets added.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerSize
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }
    }

    // Lines for a horizontal list, spanning the list height. This mirrors drawHorizontal with the
    // axes swapped.
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        var top = parent.paddingTop
        var bottom = parent.measuredHeight - parent.paddingBottom
        if (length > 0) {
            top = (top + bottom - length) / 2
            bottom = top + length
        }
        top += paddingTop
        bottom -= paddingBottom
        val childCount = parent.childCount
        // Visits every child; the last item and skipped positions are left out below.
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val childPosition = parent.getChildAdapterPosition(child)
            if (isLastItem(parent, childPosition) || skipCondition(childPosition)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts just right of the child's right margin.
            val left = child.right + params.rightMargin
            val right = left + dividerSize
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps whatever offsets super set.
        if (childPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (!isLastItem(parent, childPosition) && !skipCondition(childPosition)) {
            if (orientation == RecyclerView.HORIZONTAL) {
                // The indexed set calls Rect.set(left, top, right, bottom), so this reserves
                // dividerSize on the right only.
                outRect[0, 0, dividerSize] = 0
            } else {
                // Reserves dividerSize below the item.
                outRect[0, 0, 0] = dividerSize
            }
        } else {
            // The last item and skipped items get no extra space.
            outRect[0, 0, 0] = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Horizontal lists need vertical lines, hence the crossed call names.
        if (orientation == RecyclerView.HORIZONTAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }
}
