/*
 * Appends image-size suffixes to http image URLs, leaving URLs that already carry a query, a size
 * marker or a gif or thumbnail ending untouched; sized suffixes depend on screen width and items
 * per row and are cached.
 */
package app.base.utils

import android.text.TextUtils
import app.common.util.DensityUtil

object ImageUrls {

    fun getCoverUrl(url: String?, album: Boolean): String {
        if (url.isNullOrEmpty()) return ""
        return withSuffix(url, if (album) "?imageView2/1/w/654/h/320/q/90" else "?imageView2/1/w/315/h/202/q/90")
    }

    fun withSuffix(url: String, suffix: String): String {
        return if (TextUtils.isEmpty(url) //判空
            || !url.startsWith("http")      //判协议
            || url.contains("?")
            || url.contains("-s")
            || url.endsWith("-listthumb", true)
            || url.endsWith("-detail", true)
            || url.endsWith(".gif", true)
        ) {
            url
        } else {
            "$url$suffix"
        }
    }

    /**
     * Keyed by lineCount and gif or not, so each such suffix is computed once from the screen width at
     * that moment.
     */
    private val sizeCache = linkedMapOf<String, String>()

    fun getSizedUrl(url: String?, lineCount: Int): String {
        if (url.isNullOrEmpty()) return ""
        //计算参数
        val gif = url.endsWith(".gif", true)
        val key = "${lineCount}s_in_line_$gif"
        // Cache is per lineCount and gif flag, so a later screen-width change is not picked up.
        sizeCache[key]?.also {
            return withSuffix(url, it)
        }
        val screenSize = DensityUtil.getScreenSize()
        val width = screenSize.x
        val padding = 0
        val n = if (lineCount < 1) 1 else lineCount
        var w = (width + padding) / n
        w = w + 50
        // E.g. width 1080, lineCount 3: 360, +50 gives 410, rounded down to 400, within 150..600,
        // so suffix -s400webp.
        w = (w / 50) * 50 //用 50 来限定规格
        w = w.coerceAtLeast(150).coerceAtMost(600)
        val suffix = if (gif) "-s${w}" else "-s${w}webp"//gif 不加 webp
        sizeCache[key] = suffix
        return withSuffix(url, suffix)
    }

}
