/*
 * Keeps a target group set by wrap() and an optional retry action set through
 * StatusViews.withRetry. build() must follow wrap(). It creates a hidden progress bar and a retry
 * text, adds them beside the target, and passes all three views to StatusHolder.
 */
package com.seldatra.ilisten.base.widget

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.seldatra.ilisten.base.R
import status.StatusHolder

/**
 * Builds a [StatusHolder] for a view group: a progress bar and a retry text are laid over it.
 */
class StatusViewBuilder {

    private var target: ViewGroup? = null
    internal var retry: (() -> Unit)? = null

    fun wrap(view: ViewGroup): StatusViewBuilder {
        target = view
        return this
    }

    fun build(): StatusHolder {
        val group = target ?: throw IllegalStateException("wrap() a view first")
        val context = group.context
        val loading = ProgressBar(context)
        val error = TextView(context).apply {
            setText(R.string.base_status_load_failed_retry)
            gravity = Gravity.CENTER
            // retry is read when the text is tapped, so a retry set after build() still runs.
            setOnClickListener { retry?.invoke() }
        }
        // When the group has no ViewGroup parent, the overlays are added inside the group itself.
        val parent = group.parent as? ViewGroup ?: group
        for (view in arrayOf(loading, error)) {
            view.visibility = android.view.View.GONE
            parent.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
        return StatusHolder(group, loading, error)
    }
}
