/*
 * Wraps a Toast from Toast.makeText; the private constructor leaves normal as the only way to get
 * one.
 */
package app.library.common.widget.toast

import android.content.Context
import android.widget.Toast

/**
 * Builds the app's plain toasts.
 */
class Toasty private constructor(val toast: Toast) {
    companion object {
        @JvmStatic
        fun normal(context: Context, text: CharSequence, duration: Int): Toasty {
            // The toast is built but not shown; callers call show on toast.
            return Toasty(Toast.makeText(context, text, duration))
        }
    }
}
