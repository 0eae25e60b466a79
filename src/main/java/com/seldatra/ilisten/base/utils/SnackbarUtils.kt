package com.seldatra.ilisten.base.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages shown at the bottom of a view.
 */
object SnackbarUtils {
    @JvmStatic
    fun show(view: View, message: CharSequence) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
