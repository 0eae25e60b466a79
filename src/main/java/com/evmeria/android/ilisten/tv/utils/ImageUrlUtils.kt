package com.evmeria.android.ilisten.tv.utils

/** What an image address gets appended to ask the server for the size the lists show. */
object ImageUrlUtils {
    @JvmStatic
    fun getUrlSuffix(): String = ImageDefaults.getIconSuffix()

    @JvmStatic
    fun getSizeSuffix(): String = getUrlSuffix()
}
