package com.evmeria.android.ilisten.tv.utils

import android.os.SystemClock
import android.view.View

/** A click listener that lets one click through per [interval] ms. */
abstract class DebouncedClickListener(private val interval: Long = 800L) : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onDebouncedClick(view: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            onDebouncedClick(v)
        }
    }
}
