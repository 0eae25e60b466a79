package com.evmeria.android.ilisten.tv.utils.view.lyric

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The lyrics of the chapter playing: timed lines ([mm:ss.xx]text), one every [LINE_HEIGHT]
 * pixels, the line of the play position highlighted and scrolled to the middle.
 */
class LyricTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        textSize = 32f
        textAlign = Paint.Align.CENTER
    }
    private val highlightPaint = Paint(paint).apply { color = Color.YELLOW }
    private var offset = 0f
    private var current = -1

    /** How far the lines are moved up (negative) or down. */
    val offsetY: Float
        get() = offset

    /** The number of lines. */
    val lyricSize: Int
        get() = lines.size

    fun setOffsetY(y: Float) {
        offset = y
    }

    /** Highlights the line that [position] (ms) has reached and moves it to the top third. */
    fun highlight(position: Int) {
        val list = lines
        var index = -1
        for (i in list.indices) {
            if (list[i].first <= position) index = i else break
        }
        current = index
        if (index >= 0) {
            offset = -(index * LINE_HEIGHT).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val list = lines
        val x = width / 2f
        val top = height / 3f + offset
        for (i in list.indices) {
            val y = top + i * LINE_HEIGHT
            if (y < -LINE_HEIGHT || y > height + LINE_HEIGHT) continue
            canvas.drawText(list[i].second, x, y, if (i == current) highlightPaint else paint)
        }
    }

    companion object {
        const val LINE_HEIGHT = 52
        private val TIME = Regex("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)\\]")

        @Volatile
        private var lines: List<Pair<Int, String>> = emptyList()

        /** The lyrics of the chapter playing, a line each; lines without a time are left out. */
        fun setLyrics(lyrics: Array<String>) {
            val list = ArrayList<Pair<Int, String>>()
            for (line in lyrics) {
                val times = TIME.findAll(line).toList()
                if (times.isEmpty()) continue
                val text = line.substring(times.last().range.last + 1).trim()
                for (m in times) {
                    val (mm, ss, xx) = m.destructured
                    list.add(Pair(mm.toInt() * 60000 + ss.toInt() * 1000 + xx.toInt() * 10, text))
                }
            }
            list.sortBy { it.first }
            lines = list
        }
    }
}
