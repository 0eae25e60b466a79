/*
 * Stacks a spinner, a picture, a text and a retry button in a centred column over the page. Every
 * public method goes through the private show, which sets all four parts at once, so nothing from
 * the previous state lingers. showEmpty and showError only pass through to showTips and showRetry.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The state of a page over its content: loading (with an optional text), a tip (no data, an
 * error) with its picture, or a tip with a retry button. Hiding it shows the content.
 */
class TipsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val progress = ProgressBar(context)
    private val image = ImageView(context)
    private val text = TextView(context).apply { gravity = Gravity.CENTER }
    private val retry = Button(context).apply { text = "重试" }

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.addView(progress)
        box.addView(image)
        box.addView(text)
        box.addView(retry)
        addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * imageRes 0 means no picture, and a null or empty message hides the text. A null onRetry
     * hides the button and clears its old listener.
     */
    private fun show(loading: Boolean, message: CharSequence?, imageRes: Int, onRetry: OnClickListener?) {
        visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        image.visibility = if (imageRes != 0) View.VISIBLE else View.GONE
        if (imageRes != 0) image.setImageResource(imageRes)
        text.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        text.text = message
        retry.visibility = if (onRetry != null) View.VISIBLE else View.GONE
        retry.setOnClickListener(onRetry)
        // Moves focus to the button so a remote can press it at once.
        if (onRetry != null) retry.requestFocus()
    }

    /**
     * Called with no text, it shows only the spinner.
     */
    fun showLoading(message: String? = null) = show(true, message, 0, null)

    fun showTips(textRes: Int, imageRes: Int) = show(false, context.getString(textRes), imageRes, null)

    fun showEmpty(textRes: Int, imageRes: Int) = showTips(textRes, imageRes)

    fun showRetry(textRes: Int, imageRes: Int, onRetry: OnClickListener) = show(false, context.getString(textRes), imageRes, onRetry)

    fun showError(textRes: Int, imageRes: Int, onRetry: OnClickListener) = showRetry(textRes, imageRes, onRetry)
}
