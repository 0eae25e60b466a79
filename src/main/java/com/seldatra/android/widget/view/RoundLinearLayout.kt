/*
 * Rounds chosen corners of a LinearLayout by painting corner wedges over its children. The
 * constructor reads the corner bitmask and radius from XML. onMeasure rebuilds the wedge outline
 * in the path held by cornerClip from the measured size. dispatchDraw then paints that path with
 * cornerClip's paint after the children are drawn, so a change only shows once a new measure has
 * run.
 */
package com.seldatra.android.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import app.core.common.view.clip.CornerClipper

import com.seldatra.android.widget.dialog.R

class RoundLinearLayout: LinearLayout {
    private val cornerClip = CornerClipper()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs,defStyleAttr) {

        // The corner default 15 is 1|2|4|8, so all four corners are rounded unless the layout says
        // otherwise; the radius defaults to 0.
        context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout, defStyleAttr, 0)?.let {
            corner = it.getInt(R.styleable.RoundLinearLayout_layoutCorners, 15)
            radius = it.getDimension(R.styleable.RoundLinearLayout_radius, 0f)
            it.recycle()
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 圆角半径
     */
    private var radius: Float = 0f

    /**
     * requestLayout is what rebuilds the path, since it is only built in onMeasure; invalidate
     * alone would redraw the old outline.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        requestLayout()
        invalidate()
    }

    /**
     * 要圆角的角
     */
    private var corner: Int = 0

    fun setCorner(corner: Int) {
        this.corner = corner
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        val radius = radius
        val corners = corner
        // When either side is smaller than the radius, the method returns before reset, so the
        // path from the last measure, or an empty one, is drawn.
        if (width < radius || height < radius) {
            //防止视图大小小于圆角大小
            return
        }
        val path = cornerClip.path
        path.reset()
        val isTopLeftCorner = (1 and corners) == 1 //位运算，1:左上 2:右上 4:左下 8:右下
        val isTopRightCorner = (2 and corners) == 2 //只有当corners中对应位都为1时候 该位取1，否则取0
        val isBottomLeftCorner = (4 and corners) == 4
        val isBottomRightCorner = (8 and corners) == 8
        // Each corner adds a closed wedge: from the corner along one edge by radius, a curve
        // controlled at the corner to the other edge, then back to the corner.
        if (isTopLeftCorner) {
            path.moveTo(0F, 0F)
            path.lineTo(0F, radius)
            path.quadTo(0F, 0F, radius, 0F)
            path.lineTo(0F, 0F)
        }
        // For example, radius 20 and width 100 give (100,0), then (80,0), a curve to (100,20), and
        // back to (100,0).
        if (isTopRightCorner) {
            path.moveTo(width, 0F)
            path.lineTo(width - radius, 0F)
            path.quadTo(width, 0F, width, radius)
            path.lineTo(width, 0F)
        }
        if (isBottomLeftCorner) {
            path.moveTo(0F, height)
            path.lineTo(0F, height - radius)
            path.quadTo(0F, height, radius, height)
            path.lineTo(0F, height)
        }
        if (isBottomRightCorner) {
            path.moveTo(width, height)
            path.lineTo(width - radius, height)
            path.quadTo(width, height, width, height - radius)
            path.lineTo(width, height)
        }

    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.drawPath(cornerClip.path, cornerClip.paint)
    }
}
