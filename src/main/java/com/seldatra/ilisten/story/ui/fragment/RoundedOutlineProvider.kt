/*
 * Clips a view to a rounded rectangle of the given radius whose bottom edge sits 2 pixels below
 * the view's height.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundedOutlineProvider(
    private val radius: Int
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height + 2, radius.toFloat())
    }
}
