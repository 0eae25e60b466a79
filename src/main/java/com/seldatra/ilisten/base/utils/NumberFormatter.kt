package com.seldatra.ilisten.base.utils

import java.util.Locale

/**
 * Short count texts for badges: below 10000 the number itself, above it in units of 10000 with
 * one decimal (12345 gives "1.2万", 20000 gives "2万").
 */
object NumberFormatter {

    fun format(count: Int): String {
        if (count < 10000) {
            return count.toString()
        }
        val text = String.format(Locale.ROOT, "%.1f", count / 10000f).removeSuffix(".0")
        return "${text}万"
    }
}
