package web

import java.util.Locale

/**
 * Addresses of the app's H5 pages: the H5 host followed by the page path.
 */
class WebUrls(private val host: String) {

    /**
     * [path] is appended after a "/", for example "h5/hd/rank" gives host/h5/hd/rank.
     */
    fun url(path: String): String {
        return String.format(Locale.US, "%s/%s", host, path.trimStart('/'))
    }

    companion object {
        @JvmStatic
        val shared = WebUrls("https://h5.example")
    }
}
