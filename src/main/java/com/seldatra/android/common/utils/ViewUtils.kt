package com.seldatra.android.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * View and window helpers: visibility, status bar height, full-screen (immersive) windows and
 * dialogs.
 */
object ViewUtils {
    private const val IMMERSIVE_FLAGS = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    /** VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The status bar height in pixels (the system dimension), or 0. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    @JvmStatic
    fun fetchStatusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Hands the status bar height to [block]. */
    @JvmStatic
    fun fetchStatusBarHeight(context: Context, block: (Int) -> Unit) = block(getStatusBarHeight(context))

    @JvmStatic
    fun onStatusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Hands the status bar height to [block]. */
    @JvmStatic
    fun onStatusBarHeight(context: Context, block: (Int) -> Unit) = block(getStatusBarHeight(context))

    /** The inset content keeps from the top: the status bar. */
    @JvmStatic
    fun onTopInset(context: Context): Int = getStatusBarHeight(context)

    /** Hands the top inset to [block]. */
    @JvmStatic
    fun onTopInset(context: Context, block: (Int) -> Unit) = block(getStatusBarHeight(context))

    /** The theme's action bar height in pixels, or 0. */
    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        } else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Hides the system bars of the window, which come back for a swipe. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun applyImmersive(window: Window?) {
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = IMMERSIVE_FLAGS
    }

    @JvmStatic
    fun applyImmersive(activity: Activity) = applyImmersive(activity.window)

    /** Full-screen dialog window. */
    @JvmStatic
    fun setFullScreen(dialog: Dialog?) = applyImmersive(dialog?.window)

    /** The dialog's window full-screen when [fullScreen]. */
    @JvmStatic
    fun applyWindowMode(dialog: Dialog, fullScreen: Boolean) {
        if (fullScreen) setFullScreen(dialog)
    }

    /** Lets the activity draw into the display cutout (short edges). */
    @JvmStatic
    fun applyWindowStyle(activity: Activity) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            val lp = activity.window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = lp
        }
    }

    /**
     * Shows a dialog; an [immersive] dialog keeps the system bars hidden (the window is made
     * not focusable while it is shown, so the bars do not come back). [show] shows it, when given.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(dialog: Dialog, immersive: Boolean, show: (() -> Unit)? = null) {
        val window = dialog.window
        if (immersive && window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            if (show != null) show() else dialog.show()
            applyImmersive(window)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            if (show != null) show() else dialog.show()
        }
    }
}
