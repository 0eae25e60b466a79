package com.seldatra.ilisten.base.utils

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes

object InflaterUtils {

    /** An inflater like [inflater] whose views take their attributes from [theme]. */
    @JvmStatic
    fun withTheme(inflater: LayoutInflater, @StyleRes theme: Int): LayoutInflater {
        return inflater.cloneInContext(ContextThemeWrapper(inflater.context, theme))
    }
}
