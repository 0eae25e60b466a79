package com.seldatra.ilisten.base.utils

import androidx.fragment.app.Fragment

/**
 * Keeps a fragment's content above the soft keyboard by padding the bottom of its view.
 */
object SoftInputUtils {

    /** Pads the bottom of [fragment]'s view by [height] px (0 when the keyboard is hidden). */
    @JvmStatic
    fun dispatchHeight(fragment: Fragment, height: Int) {
        val view = fragment.view ?: return
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height)
    }

    @JvmStatic
    fun onKeyboardChanged(fragment: Fragment, keyboardHeight: Int) = dispatchHeight(fragment, keyboardHeight)

    @JvmStatic
    fun notifyStatusBarHeight(fragment: Fragment, height: Int) = dispatchHeight(fragment, height)
}
