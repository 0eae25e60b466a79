package com.seldatra.ilisten.base.utils

import android.content.Context
import android.graphics.Color
import com.google.android.material.tabs.TabLayout

/**
 * Gives a tab row the app's look: the selected tab in the theme's primary colour (text and
 * indicator), the others in grey.
 */
fun TabLayout.applyTabStyle(context: Context) {
    val attrs = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
    val selected = attrs.getColor(0, Color.BLACK)
    attrs.recycle()
    setTabTextColors(Color.GRAY, selected)
    setSelectedTabIndicatorColor(selected)
}
