/*
 * A report question that is either a selection or a text input, checked for submit readiness and
 * diffed by id and hash.
 */
package com.seldatra.ilisten.content.vo

import diff.DiffItem

import androidx.annotation.Keep

/**
 * 问题类型
 */
@Keep
data class ReportItemVO(
    var id: String = "",
    val title: String,
    val required: Boolean,
    val select: ReportItemSelectVO? = null,
    val input: ReportItemInputVO? = null
) : DiffItem() {
    /**
     * Only required items block submission; select wins if both are set, and an item with neither
     * passes.
     */
    fun canSubmit(): Boolean { //是否可提交
        if (select != null) {
            if (required && select.selectedOptions.isNullOrEmpty()) {
                return false
            }
        } else if (input != null) {
            if (required && input.textByUser.isNullOrEmpty()) {
                return false
            }
        }

        return true
    }

    override fun getDiffId(): String {
        return id
    }

    override fun getDiffContent(): String {
        return hashCode().toString()
    }
}
