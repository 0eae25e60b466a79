package com.seldatra.ilisten.time.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.seldatra.ilisten.time.vm.DetailVM

/** A colour on which white text reads better than dark text. */
fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

/** The views the header colour of the detail page is applied to. */
class ToolbarScrimParam(
    val statusBarBg: View?,
    val colorFgWhite: Int,
    val colorFgNormal: Int,
    val bgImg: ImageView?,
    val offsetListener: AppBarLayout.OnOffsetChangedListener?
)

object ToolbarLayoutUtils {
    /**
     * Colours the collapsed toolbar and the status bar area with [color]; [done] says the colour is
     * final (taken from the cover or given), so the background image gives way to it.
     */
    fun setBackgroundColor(color: Int, layout: CollapsingToolbarLayout, param: ToolbarScrimParam, done: Boolean) {
        layout.setContentScrimColor(color)
        layout.setStatusBarScrimColor(color)
        param.statusBarBg?.setBackgroundColor(color)
        layout.setCollapsedTitleTextColor(if (isDarkColor(color)) param.colorFgWhite else param.colorFgNormal)
        if (done) {
            param.bgImg?.visibility = View.GONE
        }
    }
}

/** An action button is usable once the detail it acts on is known. */
fun View.updateState(data: DetailVM.Data?) {
    isEnabled = data?.detail != null
}

/** The accent (background tint) colour of a button. */
var TextView.accColor: Int
    get() = backgroundTintList?.defaultColor ?: 0
    set(value) {
        backgroundTintList = ColorStateList.valueOf(value)
    }
