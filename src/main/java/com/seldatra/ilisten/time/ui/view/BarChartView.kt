/*
 * Draws an animated bar chart on a Canvas: a title, one bar per item of a BarChartVO, a baseline,
 * and two centered labels under each bar. setData must run before the first draw, because it
 * creates the lateinit data and paint, sizes barValues to the item count and starts the animator
 * built by both constructors. Each animator tick scales every item's third value by the progress
 * into barValues and invalidates, so onDraw grows the bars from zero over one second. Heights are
 * relative to the largest third value, which reaches maxBarHeight at full progress.
 */
package com.seldatra.ilisten.time.ui.view

import vo.BarChartVO
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.seldatra.android.common.util.DensityUtils
import kotlin.math.max

class BarChartView : View{
    private val barWidth = DensityUtils.dp2px(context, 3.333f)   // 柱子宽度
    private val maxBarHeight = DensityUtils.dp2px(context, 26.667f) // 柱子最大高度
    private val barRadius = DensityUtils.dp2px(context, 0.5f * 3).toFloat() // 圆角

    private val trackColor = Color.parseColor("#63FFFFFF")
    private val labelColor = Color.parseColor("#BFFFFFFF")
    private val titleTextSize = DensityUtils.dp2px(context, 24f / 3).toFloat() // 标题文字大小
    private val labelTextSize = DensityUtils.dp2px(context, 6.667f).toFloat() // 标签文字大小
    private val padding = DensityUtils.dp2px(context, 7f).toFloat() // 内边距
    private val textGap = DensityUtils.dp2px(context, 4f).toFloat() // 文本垂直间距
    private val lineWidth = DensityUtils.dp2px(context, 0.5f).toFloat() // 线宽

    private lateinit var data: BarChartVO
    private lateinit var paint: Paint
    private var bounds: Rect? = null
    private var barValues: MutableList<Float> = mutableListOf()

    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        setupAnimator()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupAnimator()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (data.items.isEmpty()) return

        val title = data.title

        paint.color = trackColor
        var titleHeight = 0
        bounds?.let {
            paint.textSize = titleTextSize
            paint.getTextBounds(title, 0, title.length, it)

            val x = 0F
            // A baseline at the measured text height puts the top of the title near y = 0.
            val y = it.height().toFloat()
            canvas.drawText(title, x, y, this.paint)

            titleHeight = it.height()
        }

        // Bars start below the title plus padding, and padding is truncated to whole pixels before
        // it is added.
        val barOffsetY = (titleHeight + padding.toInt()).toFloat()

        val barCount = data.items.size

        // 每根柱子所占的横向宽度
        val slotWidth = width * 1.0F / barCount
        // 柱子两侧各自的留白
        val barSpace = (slotWidth - barWidth) / 2

        // This is the largest third value of all items and serves as the full-height reference;
        // items is known to be non-empty here, so first() cannot throw.
        var maxTimeValue = data.items.first().third
        data.items.drop(1).forEach {
            maxTimeValue = max(maxTimeValue, it.third)
        }

        // draw bars

        paint.color = data.color
        for (i in 0 until barCount) {
            // draw each bar

            val currentBarHeight = barValues[i] / maxTimeValue * maxBarHeight

            // This equals i * slotWidth + barSpace, which centers the bar in its slot: width 300
            // px, 3 items and a 10 px bar give slotWidth 100 and barSpace 45, so bar 1 has left =
            // 10 + 3 * 45 = 145.
            val barLeft = i * barWidth + (i * 2 + 1) * barSpace
            // barTop counts from the top of the bar area, so all bars share a bottom edge at
            // maxBarHeight; with maxBarHeight 80 and third values 30 and 60 at full progress, the
            // bars are 40 and 80 high.
            val barTop = maxBarHeight - currentBarHeight
            val barRight: Float = barLeft + barWidth

            // background corner radius bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The float-coordinate drawRoundRect overload exists only from API 21, so older
                // devices get square corners.
                canvas.drawRoundRect(
                    barLeft,
                    barTop + barOffsetY,
                    barRight,
                    barOffsetY + maxBarHeight,
                    barRadius,
                    barRadius,
                    paint
                )
            } else {
                canvas.drawRect(
                    barLeft,
                    barTop + barOffsetY,
                    barRight,
                    barOffsetY + maxBarHeight,
                    paint
                )
            }
        }

        // draw line
        val lineOffsetY = barOffsetY + (maxBarHeight + barRadius)
        paint.color = trackColor
        paint.strokeWidth = lineWidth
        // The baseline sits barRadius below the bars' bottom edge and is inset by padding on both
        // sides, while the bars use the full width.
        canvas.drawLine(padding, lineOffsetY, width - padding, lineOffsetY, paint)

        // draw labels
        paint.color = labelColor
        paint.textSize = labelTextSize
        // Label rows start one textGap below the baseline.
        val labelOffsetY = lineOffsetY + textGap
        data.items.withIndex().forEach { (index, pair) ->
            // draw each label
            val valueString = pair.first
            val timeString = pair.second
            // Each label pair shares its bar's slot and is centered in it horizontally.
            val labelLeft = index * slotWidth
            bounds?.let {
                paint.getTextBounds(valueString, 0, valueString.length, bounds)
                // The height is saved here because the next measurement overwrites bounds with the
                // time string; the time row then sits below the value row by this height plus a
                // second textGap.
                val valueHeight = it.height()
                val offsetXValue = (slotWidth - it.width()) / 2

                canvas.drawText(valueString, labelLeft + offsetXValue, labelOffsetY + it.height(), paint)

                paint.getTextBounds(timeString, 0, timeString.length, bounds)
                val offsetTimeString = (slotWidth - it.width()) / 2
                canvas.drawText(timeString, labelLeft + offsetTimeString, textGap * 2 + lineOffsetY + valueHeight + it.height(), paint)
            }
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        applyAnimationProgress(progress)
        invalidate()
    }

    private fun setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener { onAnimationUpdate(it) }
        }
    }

    private fun playAnimation() {
        animator?.let {
            // Start is skipped while the animator is running, so a setData during an animation
            // only zeroes barValues, and the running animation keeps scaling the new values from
            // its current progress. After it ends, the next setData replays the animation from
            // zero.
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    private fun applyAnimationProgress(progress: Float) {
        // Writes go by item index, so barValues must already hold one entry per item; setData
        // ensures this before it starts the animator.
        data.items.withIndex().forEach { (index, pair) ->
            barValues[index] = pair.third * progress
        }
    }

    fun setData(data: BarChartVO) {
        this.data = data

        // The same list instance is cleared in place.
        barValues = barValues.apply {
            clear()
        }

        // Each call makes a fresh anti-aliased Paint, while bounds is allocated once and reused
        // for every text measurement.
        paint = Paint()
        paint.isAntiAlias = true
        if (bounds == null) {
            bounds = Rect()
        }

        // reset bar values
        for (i in 0 until data.items.size) {
            barValues.add(0f)
        }

        // start animation
        playAnimation()
    }
}
