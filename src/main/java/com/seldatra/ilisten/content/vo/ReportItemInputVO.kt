/*
 * Text-input settings for a report question; the typed answer is transient.
 */
package com.seldatra.ilisten.content.vo

import androidx.annotation.Keep

/**
 * 用户输入
 */
@Keep
data class ReportItemInputVO(
    val hint: String,
    var maxlen: Int
) {
    @Transient
    var textByUser: String? = null
}
