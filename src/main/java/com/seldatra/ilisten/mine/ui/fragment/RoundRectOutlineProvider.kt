/*
 * Clips a view to a rounded rectangle with the given corner radius.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The outline extends two pixels past the right and bottom edges, e.g. a 100x50 view gets
        // a 102x52 round rect.
        val offset = 2
        outline.setRoundRect(0, 0, view.width + offset, view.height + offset, radius)
    }
}
