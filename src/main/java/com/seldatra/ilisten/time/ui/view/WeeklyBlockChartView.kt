/*
 * Draws a grid of colored blocks, one row per entry of the chart data, with a line of date labels
 * below it. bindData must run before drawing: it derives block size, spacing and a centering
 * margin, reports the total size through its callback, and invalidates. onDraw then paints each
 * block whose type has a color and centers each label over the columns it spans.
 */
package com.seldatra.ilisten.time.ui.view

import L5.BlockChartData
import model.ResourceTypes
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.seldatra.ilisten.time.R

/**
 * 周方块踪迹视图
 */

class WeeklyBlockChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // 样式
    private val colorMap: Map<Int, Int> by lazy {
        // Maps a block type to its fill color; a block whose type has no entry is left unpainted.
        ResourceTypes.typeColors(context, 178)
    }

    private val textColor: Int by lazy {
        ContextCompat.getColor(context, R.color.time_color_block_text_color)
    }

    private val textSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.tim_time_weekly_block_text_size)
    }

    // 内容
    private lateinit var paint: Paint
    private var data: BlockChartData? = null

    @Px
    private var availableWidth: Int = 0

    @Px
    private var blockSize: Int = 0

    @Px
    private var blockSpacing: Int = 0

    private var colCount: Int = 0
    private var rowCount: Int = 0
    private var centerLeft: Float = 0f
    private var scrollY: Int = 0

    private var textBounds: Rect? = null

    fun bindData(data: BlockChartData, widthPx: Int, layoutAction: (w: Int, h: Int) -> Unit) {
        this.availableWidth = widthPx
        this.data = data

        // 计算方块大小
        this.paint = Paint().apply {
            style = Paint.Style.FILL
        }
        this.blockSpacing = context.resources.getDimensionPixelSize(R.dimen.tim_time_weekly_block_space)
        // Splits the width left after one spacing per visible column; e.g. 320px wide, 4px spacing
        // and 8 visible columns give (320 - 32) / 8 = 36px blocks, a 40px step.
        this.blockSize = ((availableWidth - blockSpacing * data.visibleColumns()) * 1.0f / data.visibleColumns()).toInt()

        this.rowCount = data.blocks().size
        this.colCount = data.blocks().firstOrNull()?.size ?: 0
        // Free width after the last row's columns; with 7 columns of 40px it is 320 - 280 = 40, so
        // the grid starts 20px in.
        val margin = availableWidth - (data.blocks().last().size * (blockSize + blockSpacing))
        centerLeft = if (margin > 0) margin * 0.5f else 0f
        this.scrollY = 0

        if (textBounds == null) {
            textBounds = Rect()
        }
        // The width keeps the margin only when it is positive; the height is one step per row,
        // plus one extra step and the text size for the label line.
        layoutAction(
            data.blocks().last().size * (blockSize + blockSpacing) + if (margin < 0) 0 else margin,
            (data.blocks().size + 1) * (blockSize + blockSpacing) + textSize
        )
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = data ?: return
        // Only draw the columns inside the visible range
        val l = (scrollY / (blockSize + blockSpacing)).coerceAtLeast(0)
        // Column range from the scroll offset; with scrollY 0, a width of 320 and a 40px step,
        // columns 0 until min(9, colCount) are drawn.
        val r = ((this.width + scrollY) / (blockSize + blockSpacing) + 1).coerceAtMost(colCount)
        val l1 = centerLeft + blockSpacing * 1.0f / 2
        for (row in 0 until rowCount) {
            for (col in l until r) {
                val type = d.blocks()[row][col]
                val colorValue = colorMap[type]
                if (colorValue != null) {
                    paint.color = colorValue
                    canvas.drawRect(
                        l1 + col * (blockSize + blockSpacing) - scrollY,
                        (blockSize + blockSpacing) * row * 1.0f,
                        l1 + col * (blockSize + blockSpacing) - scrollY + blockSize * 1.0f,
                        ((blockSize + blockSpacing) * row + blockSize) * 1.0f,
                        paint
                    )
                }
            }
        }

        // 绘制日期文本
        paint.color = textColor
        paint.textSize = textSize * 1.0f
        paint.isAntiAlias = true
        var lastLeft = centerLeft
        val top = blockSpacing * 2f + rowCount * (blockSize + blockSpacing)

        textBounds?.let {
            val fm = paint.fontMetrics

            for ((index, text) in d.labels().withIndex()) {
                paint.color = textColor
                // Each label covers labelSpans[index] steps; a span of 3 with a 40px step ends it
                // 120px right of where the previous label ended.
                val right = lastLeft + d.labelSpans()[index] * (blockSize + blockSpacing * 1.0f)
                paint.getTextBounds(text, 0, text.length, it)
                val x = lastLeft + (right - lastLeft - it.width()) / 2f
                // The baseline is placed so that the midpoint between fm.top and fm.bottom lands
                // at top + fm.bottom.
                val y = top + fm.bottom - (fm.top + fm.bottom) / 2
                canvas.drawText(text, x, y, paint)
                lastLeft = right
            }
        }
    }
}
