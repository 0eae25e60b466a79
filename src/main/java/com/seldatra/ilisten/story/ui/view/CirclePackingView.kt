/*
 * Turns a list of RankItem into bubbles whose radius grows with weight and lays them out left to
 * right in rows that wrap at the view's width. Each bubble is drawn with a cycling colour and its
 * title, and a finger lift goes to the first bubble under it. Layout runs on setItems and again on
 * every size change, because the radius unit depends on the view's size. Before the view has a
 * width, setItems only stores the bubbles.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Hot-search keys drawn as bubbles, the heavier keys bigger, placed row by row from the top left.
 * A tap on a bubble hands its item to the click listener.
 */
class CirclePackingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Bubble(val item: RankItem, var x: Float = 0f, var y: Float = 0f, var r: Float = 0f)

    private val bubbles = ArrayList<Bubble>()
    private var listener: ((HotSearchItem?) -> Unit)? = null
    private val colors = intArrayOf(
        Color.parseColor("#FF8A65"), Color.parseColor("#FFB74D"), Color.parseColor("#81C784"),
        Color.parseColor("#4FC3F7"), Color.parseColor("#BA68C8")
    )
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setClickListener(listener: (HotSearchItem?) -> Unit) {
        this.listener = listener
    }

    fun setItems(items: List<RankItem>) {
        bubbles.clear()
        items.forEach { bubbles.add(Bubble(it)) }
        layoutBubbles()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutBubbles()
    }

    private fun layoutBubbles() {
        if (width <= 0 || bubbles.isEmpty()) return
        // Example: a 440 by 880 view gives unit 20, so weight 5 makes radius 70 and weight 9 makes
        // radius 110. max(height, 1) keeps a zero height from making every radius zero.
        val unit = min(width, max(height, 1)) / 22f
        var x = 0f
        var y = 0f
        var rowHeight = 0f
        bubbles.forEach { b ->
            b.r = unit * b.item.weight / 2f + unit
            // Wraps when the bubble would pass the right edge. The x > 0 check skips wrapping on
            // an empty row, so a bubble wider than the view starts a row on its own.
            if (x + 2 * b.r > width && x > 0f) {
                x = 0f
                y += rowHeight
                rowHeight = 0f
            }
            b.x = x + b.r
            b.y = y + b.r
            x += 2 * b.r
            rowHeight = max(rowHeight, 2 * b.r)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bubbles.forEachIndexed { index, b ->
            circlePaint.color = colors[index % colors.size]
            canvas.drawCircle(b.x, b.y, b.r, circlePaint)
            textPaint.textSize = b.r / 2.5f
            // Lowering the baseline by a third of the text size puts the title roughly at the
            // bubble's centre.
            canvas.drawText(b.item.title.orEmpty(), b.x, b.y + textPaint.textSize / 3f, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // When bubbles overlap, the earliest one in the list takes the tap.
            val hit = bubbles.firstOrNull { hypot(event.x - it.x, event.y - it.y) <= it.r }
            if (hit != null) {
                listener?.invoke(hit.item)
                performClick()
            }
        }
        // Returning true for every event keeps the gesture with this view, so the ACTION_UP that
        // follows a down actually arrives here.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
