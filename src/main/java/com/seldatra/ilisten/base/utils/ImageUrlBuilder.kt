package com.seldatra.ilisten.base.utils

import app.base.utils.ImageUrls

/** Cover urls sized for [lineCount] covers on one screen line ([ImageUrls.getSizedUrl]). */
object ImageUrlBuilder {

    /** Without a count, one cover per line: the largest size. */
    @JvmStatic
    @JvmOverloads
    fun build(url: String?, lineCount: Int = 1): String = ImageUrls.getSizedUrl(url, lineCount)
}
