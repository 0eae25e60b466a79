/*
 * Gives every child of this linear layout manager an equal share of the list's length, rewriting
 * each child's width or height just before it is measured. When spanCount is positive, the share
 * is the inner size (minus padding) divided by spanCount. Item-decoration insets and margins are
 * then taken out so decorated items still tile exactly. Focus-driven scrolling is handed to
 * TvRecyclerView when that is the parent.
 */
package com.evmeria.android.ilisten.tv.utils.TvRecycleView

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 各项等宽的LInearLayoutManager
 *
 */
class NumLinearLayoutManager : LinearLayoutManager {

    /**
     * 等份数
     */
    val spanCount: Float

    /**
     * Read fresh on every access, so it follows the current width rather than a cached one.
     */
    private val usableWidth: Int
        get() = width - paddingLeft - paddingRight

    private val usableHeight: Int
        get() = height - paddingTop - paddingBottom

    @JvmOverloads
    constructor(context: Context, orientation: Int = RecyclerView.VERTICAL, spanCount: Float = 0f, reverseLayout: Boolean = false) : super(context, orientation, reverseLayout) {
        this.spanCount = spanCount
    }

    /**
     * The params are rewritten before super measures, so the measure sees the new fixed size.
     */
    override fun measureChild(child: View, widthSpec: Int, heightSpec: Int) {
        resetChildLayoutParams(child)
        super.measureChild(child, widthSpec, heightSpec)
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        resetChildLayoutParams(child)
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }

    /**
     * un_included ItemDecoration offset: topInset+topMargin+bottomInset+bottomMargin
     */
    private fun resetChildLayoutParams(view: View) {
        // With the default spanCount of 0, or any negative value, the child's own layout params
        // are left alone.
        if (spanCount > 0) {
            val decor = Rect()
            calculateItemDecorationsForChild(view, decor)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Example: usable height 1000 with spanCount 4 gives 250. Decor top/bottom of 5
                // each and margins of 10 each leave 220 px. toInt truncates any fraction.
                layoutParams.height = (usableHeight / spanCount - decor.top.toFloat() - decor.bottom.toFloat() - layoutParams.topMargin.toFloat() - layoutParams.bottomMargin.toFloat()).toInt()
            } else {
                // Horizontal case: the same sum on the width, using left and right insets and
                // margins.
                layoutParams.width = (usableWidth / spanCount - decor.left.toFloat() - decor.right.toFloat() - layoutParams.leftMargin.toFloat() - layoutParams.rightMargin.toFloat()).toInt()
            }
        }
    }

    /**
     * For a TvRecyclerView parent the focusedChildVisible flag is not passed on; any other parent
     * gets the default behavior.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        return if (parent is TvRecyclerView) {
            (parent as TvRecyclerView).requestChildRectangleOnScreen(child, rect, immediate)
        } else super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
    }
}
