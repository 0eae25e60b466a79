package com.seldatra.android.common.util

import android.util.Base64

/**
 * Text encodings of bytes: [encoder] gives Base64 without line breaks.
 */
object EncodeUtils {
    val encoder = Encoder()

    class Encoder {
        fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
