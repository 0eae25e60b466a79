package com.seldatra.ilisten.base.utils

import app.base.utils.ImageUrls
import imageloader.IconLoader

/**
 * Image url helpers: the callers' names for sizing an image url by how many images share one
 * screen line ([ImageUrls.getSizedUrl]), for adding a processing query, and for starting a load.
 */
object StringUtils {

    @JvmStatic
    fun getImageUrl(url: String?, lineCount: Int): String = ImageUrls.getSizedUrl(url, lineCount)

    @JvmStatic
    fun imageUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun formatImageUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun resize(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun resizeUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun resizeImageUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun thumbUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun thumbnailUrl(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    @JvmStatic
    fun useImgDomain(url: String?, lineCount: Int): String = getImageUrl(url, lineCount)

    /** Adds an image processing query such as "?imageMogr2/..." unless the url has one already. */
    @JvmStatic
    fun appendQuery(url: String?, query: String): String {
        if (url.isNullOrEmpty()) return ""
        return ImageUrls.withSuffix(url, query)
    }

    /** A load of [url] through the app's image loader; send it with into(). */
    @JvmStatic
    fun load(url: String?): IconLoader.Request = IconLoader.load(url)

    @JvmStatic
    fun imageRequest(url: String?): IconLoader.Request = load(url)
}
