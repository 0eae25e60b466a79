package com.evmeria.android.ilisten.tv.utils.view

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.ui.playing.PopListRecycleAdapter

/** The chapter list of the play screen, showing which chapter plays. */
class ChapterListDialog(private val activity: Activity) : Dialog(activity) {
    private val adapter = PopListRecycleAdapter(activity)
    private val list = RecyclerView(activity)
    private var rotateMode = false

    init {
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        setContentView(list)
    }

    /** In rotate mode (a phone turned sideways) the list keeps its place instead of moving to the chapter playing. */
    fun setRotateMode(rotate: Boolean): ChapterListDialog {
        rotateMode = rotate
        return this
    }

    /** Shows [chapters]; [focusChapter] moves to (and opens at) the chapter playing. */
    fun updateChapters(chapters: List<AudioBean.ChaptersBean>, focusChapter: Boolean) {
        adapter.setChapters(chapters)
        if (focusChapter) {
            val index = AudioPlayerService.controller.chapterIndex
            if (!rotateMode && index in chapters.indices) list.scrollToPosition(index)
            if (!isShowing && !activity.isFinishing) show()
        }
    }

    /** Draws the rows again (after the screen was rebuilt). */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }
}
