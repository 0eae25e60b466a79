/*
 * Draws a stacked bar chart from a ChartVo: value labels down the left with one baseline grid
 * line, a category label under each group, and one stacked bar per group built from that group's
 * values. setData stores the data and invalidates. onDraw then recomputes the baseline from the
 * current height and draws the axis labels, which sets valueScale and leftOffset. It lays out Bar
 * rectangles from those two fields and finally paints either the bars or a centred empty notice.
 * Layout reads fields written while the labels are drawn, so the steps must stay in that order.
 */
package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.R
import com.seldatra.ilisten.base.utils.ColorResUtils
import kotlin.math.roundToInt
import model.ChartVo

class BarChartView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Must be set through setData before the first draw, because onDraw reads it unconditionally
     * and lateinit throws otherwise.
     */
    private lateinit var vo: ChartVo
    /**
     * Built from the current ChartVo's types on each read, so it follows every setData. Index j is
     * the stack position within a group.
     */
    private val colorsLazy: List<Int>
        get() = vo.types.map {
            if (it=="S") Color.parseColor("#FFF8DD61") else ContextCompat.getColor(context,  ColorResUtils.getColorRes(it))
        }

    // 文本(单位)
    private var valuePaint: Paint? = null
    private var valueScale: Float = 0f

    private var maxValue: Long = 0
    // 标签
    private var groupWidth: Float = 0f
    private var labelPaint: Paint? = null // 标签画笔
    // 无记录
    private var emptyPaint: Paint? = null
    // 网格
    private var leftOffset: Float = 0f // 竖排文字的宽度+外边距
    private var gridPaint: Paint? = null

    /**
     * Read from the theme attribute textSizeS2, falling back to -1 px when the theme lacks it; it
     * is declared above the init block so the delegate already exists when initPaints reads it.
     */
    private val textSizeLazy: Float by lazy {
        val typedArray = context.obtainStyledAttributes(
            intArrayOf(
                R.attr.textSizeS2,
            )
        )
        val fontSize: Int = typedArray.getDimensionPixelSize(0, -1)
        typedArray.recycle()
        fontSize.toFloat()
    }
    private var baseline: Float = 0f
    private val cornerRadius = DensityUtils.dpToPx(getContext(), 1.5f)

    // 默认矩形没有圆角，这里要使用 Path
    private var barPaint: Paint? = null

    private val topMargin: Int = 30
    private val bottomMargin: Int = 60
    /**
     * Rebuilt by layoutBars on every draw and then read by drawBars; entries run in group order
     * and, within a group, from the bottom segment up.
     */
    private val bars: ArrayList<Bar> = ArrayList()


    init {
        initPaints()
    }

    /**
     * 绘制 竖排数值 的文本标签
     */
    private fun drawValueLabels(canvas: Canvas) {

        // Starts at the baseline and moves up one step per label, so axisValues[0] sits on the
        // baseline.
        var textBaseline = baseline
        // The first label's width is the column width used to right-align every label, so
        // axisValues must not be empty; labels wider than the first extend left past x = 0.
        val values = vo.axisValues.map { x -> x.toString() }
        val fm = valuePaint?.fontMetrics

        // 两侧偏移
        val valueLabelWidth =
            valuePaint?.measureText(values.first())?.roundToInt() ?: 0

        // 分割度
        val fontHeight =
            fm?.let { it.descent - it.ascent }?.roundToInt() ?: 0

        // 数值画刻度 减 单位 的 高
        valueScale = (baseline - fontHeight) * 1.0f / (values.size - 1).coerceAtLeast(1)
        // draw text 分割度
        for ((index, label) in values.withIndex()) {
            val labelWidth = valuePaint?.measureText(label) ?: 0f
            val bounds = Rect()
            valuePaint?.getTextBounds(label, 0, label.length, bounds) // 从左量到右，0是开始
            // draw text
            valuePaint?.let {
                // Subtracting each label's width from the first label's width right-aligns it, and
                // adding half the bounds height lowers the text so it sits roughly centred on its
                // tick.
                canvas.drawText(
                    label,
                    valueLabelWidth - labelWidth + 0f,
                    textBaseline + bounds.height() / 2.0f,
                    it
                )
            }
            if (index == 0) { // 横向 baseline 线
                // Only the baseline gets a grid line; leftOffset marks the left edge of the plot
                // area that layoutBars divides into groups.
                leftOffset = (valueLabelWidth + 10f) // + 竖向文字 10 的间距
                gridPaint?.let {
                    canvas.drawLine(
                        leftOffset,
                        textBaseline,
                        width.toFloat(),
                        textBaseline,
                        it
                    )
                }
            }
            // With height 400 the baseline is 340, and a 30 px font with five labels gives
            // valueScale = (340 - 30) / 4 = 77.5. Each step moves by the truncated 77, so the top
            // label lands at 32 rather than 30. A single label divides by 1 instead of 0.
            textBaseline -= valueScale.toInt() // 向上累加，竖向
        }
    }

    /**
     * 绘制 底部标签
     */
    private fun layoutBars(canvas: Canvas) {
        // Besides drawing the category labels, this fills bars with one rectangle per value.
        val labels = vo.labels
        val groupCnt = labels.size
        groupWidth = (width - leftOffset) / groupCnt  // 每个分组的宽度
        // This is value units per pixel, so a value equal to maxValue rises exactly one valueScale
        // step; with maxValue 100 and valueScale 77.5 it is about 1.29, making a value of 50 about
        // 38.7 px tall.
        val intervalCnt = maxValue / valueScale

        bars.clear()
        for (i in labels.indices) {
            val groupWidthStart = leftOffset + groupWidth * i

            // draw labels
            val bounds = Rect()
            labelPaint?.let {
                it.getTextBounds(labels[i], 0, labels[i].length, bounds) // 从左量到右，0是开始
                // The label is centred in its group, 10 px above the view bottom less half the
                // text height, inside the 60 px below the baseline.
                canvas.drawText(
                    labels[i],
                    groupWidthStart + (groupWidth - bounds.width()) / 2,
                    (height - 10 - bounds.height() / 2).toFloat(),
                    it
                )
            }

            // BarScope 底部堆叠柱子的宽度
            val barScopeWidth = groupWidth.coerceAtLeast(bounds.width() * 0.6f)
            // values 内的分数
            val xBy2 = vo.groupValues[i] ?: break
            // A null entry for group i ends the whole loop through the break above, so later
            // groups get neither labels nor bars.
            val yValues: MutableList<Float> = mutableListOf()
            var y = baseline
            // Tops accumulate upward: values [20, 30] with intervalCnt 2 give tops at baseline -
            // 10 and baseline - 25, and each segment's bottom is the previous top, or the baseline
            // for the first.
            for (j in xBy2.indices) {
                y -= xBy2[j] / intervalCnt
                yValues.add(y)
            }
            for (j in xBy2.indices) {
                // barScopeWidth is never less than groupWidth, so this offset is zero or negative
                // and the bar stays centred on its group, spreading evenly past both edges when
                // 0.6 of the label width exceeds the group width.
                val left = groupWidthStart + (groupWidth - barScopeWidth) / 2 // 正好在两个分割线中间
                val top = yValues[j]
                val right = left + barScopeWidth
                val bottom = yValues.getOrElse(j - 1) {
                    baseline
                }
                // The stack position picks the colour, so a group with more values than vo.types
                // has entries throws IndexOutOfBoundsException; the getter also rebuilds the
                // colour list for every bar.
                val color = colorsLazy[j]
                bars.add(
                    Bar(
                        left,
                        top,
                        right,
                        bottom,
                        color
                    )
                )
            }
        }
    }

    private fun drawBars(canvas: Canvas) {
        for ((i,bar )in bars.withIndex()) {
            barPaint?.color = bar.color
            if (Build.VERSION.SDK_INT >= 21) {
                // 每条柱状图的 path，总是保证最后为圆角
                val r = RectF(bar.left, bar.top, bars[i].right, bar.bottom)
                val path = Path()
                // The flat index taken modulo the type count stands in for the stack position. It
                // matches j in layoutBars only while every group holds exactly types.size values,
                // and only the segment at the last position gets rounded top corners.
                val j =i % vo.types.size
                // addRoundRect takes x/y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so the first four entries round just the top edge.
                val cornerRadii: FloatArray =
                    if (j == vo.types.size - 1) {
                        floatArrayOf(
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            0f, 0f, 0f, 0f
                        )
                    } else {
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                    }
                // add to path
                path.addRoundRect(r, cornerRadii, Path.Direction.CW)
                // draw
                barPaint?.let {
                    canvas.drawPath(path, it)
                }
            } else {
                // Below SDK 21 every segment is a plain rectangle without rounded corners.
                barPaint?.let {
                    canvas.drawRect(bar.left, bar.top, bars[i].right, bar.bottom, it)
                }
            }
        }
    }

    private fun drawEmptyText(canvas: Canvas) {
        val textBounds = Rect()
        emptyPaint?.let {
            val text = "无记录"
            it.getTextBounds(text, 0, text.length, textBounds)
            // Centred horizontally and placed around half the baseline height; integer division in
            // the x term drops half-pixels.
            canvas.drawText(text, (width / 2 - textBounds.width() / 2).toFloat(),baseline/2 - textBounds.height() / 2, it)
        }

    }

    private fun initPaints() {
        valuePaint = Paint().apply {
            color = Color.parseColor("#909090")
            textSize = textSizeLazy
            isAntiAlias = true
        }
        labelPaint = Paint().apply {
            color = Color.parseColor("#909090")
            textSize = textSizeLazy
            isAntiAlias = true
        }
        emptyPaint = Paint().apply {
            color = Color.parseColor("#c0c0cc")
            textSize = textSizeLazy
            isAntiAlias = true
        }
        gridPaint = Paint().apply {
            color = Color.parseColor("#E5E5E5")
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 2f
        }
        barPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    private fun isEmpty2(): Boolean {
        // Empty when total is zero or negative, or when there are no group values.
        return !(vo.total > 0 && vo.groupValues.isNotEmpty())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed on every draw from the current height, 60 px above the bottom.
        baseline = height.toFloat() - bottomMargin
        maxValue = vo.maxValue
        // 文本(数值)和数据网格
        drawValueLabels(canvas)
        // 标签和数据点
        layoutBars(canvas)
        // Checked only after layoutBars, so the empty state still shows the axis labels, the grid
        // line and the category labels.
        if (isEmpty2()) {
            drawEmptyText(canvas)
            return
        }
        drawBars(canvas)
    }

    fun setData(vo: ChartVo) {
        this.vo = vo
        invalidate()
    }

    /**
     * One stacked segment in view pixels with its ARGB colour, created by layoutBars and painted
     * by drawBars.
     */
    private inner class Bar(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
        val color: Int,
    )
}
