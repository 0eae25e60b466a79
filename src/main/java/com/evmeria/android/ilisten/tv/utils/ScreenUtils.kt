package com.evmeria.android.ilisten.tv.utils

import android.content.res.Resources
import android.util.Size
import android.util.TypedValue

/** Screen measures of the device. */
object ScreenUtils {

    /** The screen's size in pixels. */
    @JvmStatic
    fun getScreenSize(): Size {
        val dm = Resources.getSystem().displayMetrics
        return Size(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun getInstance(): ScreenUtils = this

    /** Where the lyrics start, from the top of their view: a third of the screen's height. */
    val lyricOffset: Int
        get() = Resources.getSystem().displayMetrics.heightPixels / 3
}
