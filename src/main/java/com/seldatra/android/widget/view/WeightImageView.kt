/*
 * Image view whose measured size is reshaped after the normal measure: border chooses which side
 * is recomputed as the other side times ratio, and both setters request a new layout so the change
 * applies.
 */
package com.seldatra.android.widget.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.seldatra.android.widget.dialog.R

/**
 * 支持宽高比例加权的ImageView
 */
open class WeightImageView: AppCompatImageView {
    /**
     * 额外的比例
     */
    var ratio: Float = 1.0f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * 基准
     */
    var border: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.WeightImageView)?.let {
            border = it.getInt(R.styleable.WeightImageView_basedOn, 0)
            ratio = it.getFloat(R.styleable.WeightImageView_ratio, 1f)
            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        // border 1 derives width from height, border 0 derives height from width, and any other
        // value keeps the measured size. For example, width 200, ratio 0.5 and border 0 give 200 ×
        // 100; the result is set without checking the measure specs.
        val width = if (border == 1) {
            (measuredHeight * ratio).toInt()
        } else {
            measuredWidth
        }
        val height = if (border == 0) {
            (measuredWidth * ratio).toInt()
        } else {
            measuredHeight
        }
        setMeasuredDimension(width, height)
    }
}
