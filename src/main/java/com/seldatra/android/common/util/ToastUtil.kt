/*
 * Every overload and alias ends in show(context, text, duration), so its guard against a null
 * context or a null or empty text covers them all; resource ids are turned into text first.
 */
package com.seldatra.android.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a short toast with a text or a string resource. Empty texts show nothing.
 */
object ToastUtil {

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // A missing context or text returns quietly, so callers need not check either.
        if (context == null || text.isNullOrEmpty()) return
        // The toast is built on the application context, not the given one, which may be an
        // activity.
        Toast.makeText(context.applicationContext, text, duration).show()
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null) return
        // The resolved text goes through the text overload, so a resource whose text is empty
        // shows nothing either.
        show(context, context.getText(resId), duration)
    }

    @JvmStatic
    fun showRes(context: Context?, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showTextRes(context: Context?, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    @JvmOverloads
    fun showText(context: Context?, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = show(context, text, duration)

    @JvmStatic
    fun showMessage(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = show(context, resId)
}
