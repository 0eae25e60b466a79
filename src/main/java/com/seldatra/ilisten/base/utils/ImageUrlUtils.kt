package com.seldatra.ilisten.base.utils

import app.base.utils.ImageUrls

/** Image urls sized for [lineCount] images on one screen line ([ImageUrls.getSizedUrl]). */
object ImageUrlUtils {

    @JvmStatic
    fun getUrl(url: String?, lineCount: Int): String = ImageUrls.getSizedUrl(url, lineCount)
}
