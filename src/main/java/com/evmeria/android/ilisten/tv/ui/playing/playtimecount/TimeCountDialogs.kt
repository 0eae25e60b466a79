package com.evmeria.android.ilisten.tv.ui.playing.playtimecount

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The sleep-timer menu of the play screen: a list of lengths; picking one closes it. */
object TimeCountDialogs {
    /** The lengths on offer, in minutes; 0 is "no limit". */
    private val TIMES = listOf(0, 10, 20, 30, 45, 60, 90)

    fun show(activity: Activity, selectedMinutes: Int, maxTime: Int, listener: TimeCountListener) {
        if (activity.isFinishing) return
        val dialog = Dialog(activity)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = CountdownTimeAdapter()
        adapter.selectedTime = selectedMinutes
        adapter.maxTime = maxTime
        adapter.setTimeItems(TIMES)
        adapter.listener = object : CountdownTimeAdapter.OnTimeSelectedListener {
            override fun onTimeSelected(minute: Int) {
                dialog.dismiss()
                listener.onTimeSelected(minute)
            }
        }
        list.adapter = adapter
        dialog.setContentView(list)
        dialog.show()
    }
}
