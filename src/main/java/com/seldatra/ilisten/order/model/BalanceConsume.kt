package com.seldatra.ilisten.order.model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * One change of the coin balance as the server sends it.
 */
data class BalanceRecord(
    @SerializedName("id") val id: String? = null,
    @SerializedName("change") val change: Long? = null,
    @SerializedName("change_str") val changeStr: String? = null,
    @SerializedName("change_reason") val changeReason: String? = null,
    @SerializedName("balance_str") val balanceStr: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
)

/**
 * One page of balance changes; a null or empty token means no more.
 */
data class BalanceRecordPage(
    @SerializedName("list") val list: List<BalanceRecord?>? = null,
    @SerializedName("page_token") val pageToken: String? = null,
)

/**
 * One row of the balance change list.
 */
data class BalanceConsumeItem(
    val id: String,
    val change: Long,
    val changeStr: String,
    val changeReason: String,
    val balanceStr: String,
    val createTime: String,
) : DiffItem() {
    override fun getDiffId(): String = id

    override fun getDiffContent(): String = toString()
}
