package com.seldatra.android.ilisten.panel.trace

import android.view.View

/**
 * Told when a list item has been checked for exposure: [visible] is whether it counts as shown.
 */
interface ExposeCallback {
    fun onExpose(itemView: View, visible: Boolean, position: Int)
}
