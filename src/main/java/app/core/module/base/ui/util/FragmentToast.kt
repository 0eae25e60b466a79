package app.core.module.base.ui.util

import androidx.fragment.app.Fragment
import app.ui.toast.ToastUtils

/**
 * Shows a short toast with the message; a null message shows nothing.
 */
fun Fragment.toast(message: String?) {
    ToastUtils.show(message)
}
