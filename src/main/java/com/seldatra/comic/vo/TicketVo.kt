package com.seldatra.comic.vo

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * A comic ticket as the server sends it.
 */
data class TicketItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("group") val group: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("icon") val iconUrl: String? = null,
    @SerializedName("start_day") val startDay: String? = null,
    @SerializedName("end_day") val endDay: String? = null,
)

/**
 * One page of tickets; a null or empty token means no more.
 */
data class TicketPage(
    @SerializedName("list") val list: List<TicketItem>? = null,
    @SerializedName("page_token") val pageToken: String? = null,
)

/**
 * A ticket row; tickets of one group may be used together.
 */
class TicketVo(
    val id: String,
    val group: String?,
    val title: String?,
    val subTitle: String?,
    val iconUrl: String?,
    val startDay: String?,
    val endDay: String?,
) : DiffItem() {
    var isChecked: Boolean = false

    override fun getDiffId(): String = id

    override fun getDiffContent(): String = "$id,$group,$title,$subTitle,$iconUrl,$startDay,$endDay,$isChecked"
}

object TicketMapper {
    /**
     * A ticket without id is dropped.
     */
    fun toVo(item: TicketItem): TicketVo? {
        val id = item.id?.takeIf { it.isNotEmpty() } ?: return null
        return TicketVo(id, item.group, item.title, item.subTitle, item.iconUrl, item.startDay, item.endDay)
    }
}

/**
 * What the ticket picker is opened for: the chapter to unlock and how many tickets it needs.
 */
data class TicketInfo(
    val chapterId: String?,
    val needCount: Int,
    // the buy panel's ticket line (K8): tickets held, the button text, tickets in all, usable on the chapter
    val count: Int = 0,
    val label: String? = null,
    val amount: Int = 0,
    val usable: Boolean = false,
) {
    fun isValid(): Boolean = !chapterId.isNullOrEmpty()

    fun isUsable(): Boolean = usable && count >= needCount

    fun isEnabled(): Boolean = isUsable()
}
