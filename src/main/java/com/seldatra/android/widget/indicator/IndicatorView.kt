/*
 * Draws the page marks from one IndicatorConfig that setup and the IIndicator callbacks write and
 * the IndicatorDrawer reads. The drawer is built on that same config object. Page-count and style
 * changes request a layout because the view's size comes from the drawer, while position and
 * scroll changes only redraw.
 */
package com.seldatra.android.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.indicator.draw.IndicatorDrawer
import app.indicator.model.IndicatorConfig
import com.seldatra.android.widget.indicator.base.IIndicator

/**
 * Draws one mark per page (dots, dashes or rounded bars, [IndicatorConfig.indicatorStyle] 0, 2 or 4) and
 * highlights the current page.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IIndicator {

    val config = IndicatorConfig()
    private var drawer = IndicatorDrawer(config)

    /** Applies the colours, sizes and style of the marks and redraws. */
    fun setup(style: Int, normalColor: Int, checkedColor: Int, normalWidth: Float, checkedWidth: Float, spacing: Float, radius: Float) {
        config.indicatorStyle = style
        config.normalColor = normalColor
        config.selectedColor = checkedColor
        config.itemSize = normalWidth
        config.selectedSize = checkedWidth
        config.spacing = spacing
        config.customRadius = radius
        drawer.initDrawer(config)
        requestLayout()
        invalidate()
    }

    override fun setPageCount(count: Int) {
        config.count = count
        // Keeps the current mark in range when the page count shrinks; e.g. at position 4, a new
        // count of 3 moves it to 0.
        if (config.currentPosition >= count) config.currentPosition = 0
        requestLayout()
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        config.currentPosition = position
        config.progress = 0f
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        config.currentPosition = position
        config.progress = positionOffset
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With one page or none the view takes no space and onDraw draws nothing. Otherwise the
        // size is the drawer's coordinate plus padding, whatever the measure specs ask.
        if (config.count <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        val coord = drawer.getCoordinate(config.currentPosition, config.count)
        setMeasuredDimension(coord.x + paddingLeft + paddingRight, coord.y + paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (config.count <= 1) return
        canvas.save()
        // Shifts the canvas so the drawer's coordinates start inside the padding; restore undoes
        // the shift.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        drawer.draw(canvas)
        canvas.restore()
    }
}
