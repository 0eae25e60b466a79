package com.seldatra.ilisten.content.vo

import androidx.annotation.Keep

/**
 * The report form the server gives for one kind of report: its items in order.
 */
@Keep
data class ReportFormVO(
    val items: List<ReportItemVO>? = null
)
