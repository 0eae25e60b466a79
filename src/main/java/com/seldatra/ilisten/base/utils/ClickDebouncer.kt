package com.seldatra.ilisten.base.utils

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that drop a second click on the same view within [INTERVAL_MS].
 */
object ClickDebouncer {
    const val INTERVAL_MS = 500L

    @JvmStatic
    fun click(view: View, block: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= INTERVAL_MS) {
                last = now
                block(it)
            }
        }
    }

    @JvmStatic
    fun setOnClick(view: View, block: (View) -> Unit) = click(view, block)

    @JvmStatic
    fun setDebouncedClickListener(view: View, block: (View) -> Unit) = click(view, block)
}

/**
 * A click listener that drops repeated clicks (see [ClickDebouncer]).
 */
fun View.setOnSingleClickListener(block: (View) -> Unit) = ClickDebouncer.click(this, block)

/**
 * A click listener that drops repeated clicks (see [ClickDebouncer]).
 */
fun View.clickDebouncer(block: (View) -> Unit) = ClickDebouncer.click(this, block)
