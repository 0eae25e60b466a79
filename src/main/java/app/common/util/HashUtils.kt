package app.common.util

import java.security.MessageDigest

/**
 * MD5 of a text's UTF-8 bytes, as 32 lower-case hex digits (request signs, cache and file names).
 */
object HashUtils {
    @JvmStatic
    fun hash(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
