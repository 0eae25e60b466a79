/*
 * Shows short toasts through the application context, skipping a null context or an empty message.
 */
package com.evmeria.android.ilisten.tv.utils

import android.content.Context
import android.widget.Toast

/** Short toasts of the TV app. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Alias of show with the same checks.
     */
    @JvmStatic
    fun showToast(context: Context?, msg: CharSequence?) = show(context, msg)
}
