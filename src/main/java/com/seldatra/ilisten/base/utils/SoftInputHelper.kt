package com.seldatra.ilisten.base.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the window of [root] for the soft keyboard: when the visible height of the window
 * shrinks or grows back, the listener gets the keyboard height, and a hidden call when it is gone.
 */
class SoftInputHelper(private val root: View) : ViewTreeObserver.OnGlobalLayoutListener {

    /** Each method has a default, so a listener overrides only the one it needs. */
    interface SoftInputListener {
        fun onKeyboardChanged(keyboardHeight: Int) = onSoftInputChanged(keyboardHeight)

        fun onSoftInputChanged(height: Int) = onStatusBarHeightChanged(height)

        fun onStatusBarHeightChanged(statusBarHeight: Int) {}

        fun onSoftInputHidden() = onWindowFocus()

        fun onWindowFocus() {}
    }

    private var listener: SoftInputListener? = null
    private var lastHeight = 0
    private val frame = Rect()

    fun addListener(listener: SoftInputListener) = setListener(listener)

    fun setListener(listener: SoftInputListener?) {
        removeListener()
        this.listener = listener
        if (listener != null) {
            root.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    fun removeListener() {
        if (listener != null) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        listener = null
    }

    fun release() = removeListener()

    override fun onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(frame)
        val screenHeight = root.rootView.height
        var height = screenHeight - frame.bottom
        // Below an eighth of the screen it is a navigation bar, not a keyboard.
        if (height < screenHeight / 8) height = 0
        if (height == lastHeight) return
        lastHeight = height
        val l = listener ?: return
        l.onKeyboardChanged(height)
        if (height == 0) l.onSoftInputHidden()
    }
}
