/*
 * Chapter start times are drawn through DefaultTimeBar's ad-group marker API, and every marker is
 * flagged as not played. The marks are rebuilt when a provider is set and on each duration change,
 * so they can be placed once the length is known.
 */
package com.seldatra.android.vplayer.exo

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar
import video.chapter.ChapterProvider

/**
 * The video screen's time bar: ExoPlayer's DefaultTimeBar that marks the chapters of its
 * ChapterProvider on the bar.
 */
class BubbleTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr, attrs) {

    private var provider: ChapterProvider? = null

    fun setBubbleListener(provider: ChapterProvider?) {
        this.provider = provider
        updateChapterMarks()
    }

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        updateChapterMarks()
    }

    private fun updateChapterMarks() {
        // With no provider the marks already on the bar stay as they are; an empty chapter list
        // passes a count of 0 and clears them.
        val chapters = provider?.getChapters() ?: return
        val times = LongArray(chapters.size) { chapters[it].positionMs }
        setAdGroupTimesMs(times, BooleanArray(chapters.size), chapters.size)
    }
}
