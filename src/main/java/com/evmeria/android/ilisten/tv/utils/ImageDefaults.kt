package com.evmeria.android.ilisten.tv.utils

/** Defaults for the pictures the TV app asks its image server for. */
object ImageDefaults {
    /** Appended to an original icon url: the image server answers it scaled to 400 pixels wide. */
    @JvmStatic
    fun getIconSuffix(): String = "?imageView2/2/w/400"
}
