/*
 * Option list for a report question; the chosen options are transient, not serialized.
 */
package com.seldatra.ilisten.content.vo

import androidx.annotation.Keep

/**
 * 选择
 */
@Keep
data class ReportItemSelectVO(
    val multiple: Boolean, //是否允许多选
    val options: List<String>
) {
    @Transient
    var selectedOptions: ArrayList<String>? = null
}
