package com.seldatra.android.common.util

import java.util.Locale

/**
 * Byte counts as the settings screens show them: B, KB, MB or GB, with one decimal above bytes.
 */
object SizeFormatter {

    fun formatSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.1fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.1fMB", size / (kb * kb))
            else -> String.format(Locale.US, "%.1fGB", size / (kb * kb * kb))
        }
    }
}
