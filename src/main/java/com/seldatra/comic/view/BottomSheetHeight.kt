package com.seldatra.comic.view

import android.view.View

/**
 * Caps the height of a bottom sheet once it is laid out (material 1.2's BottomSheetBehavior has no
 * maxHeight): a sheet taller than max is set to max.
 */
internal fun View.capHeight(max: Int) {
    post {
        if (height > max) {
            layoutParams = layoutParams.apply { height = max }
        }
    }
}
