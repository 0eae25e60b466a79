package com.seldatra.ilisten.base.utils

import android.view.View
import android.widget.ImageView

/** A count as the profile shows it (e.g. 12000 -> "1.2万"). */
fun formatCount(count: Int): String = NumberFormatter.format(count)

/** Loads a head-wear image over an avatar; a missing URL clears it. */
fun ImageView.loadHead(url: String?) {
    if (url.isNullOrEmpty()) {
        setImageDrawable(null)
    } else {
        loadImage(url)
    }
}

/** A click listener that ignores taps following too closely on the last one. */
fun View.setDebouncedClickListener(block: (View) -> Unit) = ClickDebouncer.click(this, block)

/** The small press animation of tapped profile buttons: a quick shrink and back. */
object ViewAnimator {
    fun animateClick(view: View) {
        view.animate().cancel()
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }
}
