/*
 * A read-only row that Gson fills and the list compares through DiffItem; its getters only hand
 * out the constructor values.
 */
package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * One row of the list of likes received: a group title (type 0), a like (type 1) or a separator (any other type).
 */
class ThumbModel(
    @SerializedName("type") private val type: Int = 0,
    @SerializedName("text") private val text: String? = null,
    @SerializedName("avatar") private val avatar: String? = null,
    @SerializedName("head_wear") private val headWear: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("amount") private val amount: Int = 0,
    @SerializedName("unit") private val unit: String? = null,
    @SerializedName("jump_url") private val jumpUrl: String? = null,
) : DiffItem() {
    fun type(): Int = type

    fun text(): String? = text

    fun avatar(): String? = avatar

    fun headWear(): String? = headWear

    fun title(): String? = title

    fun amount(): Int = amount

    fun unit(): String? = unit

    fun jumpUrl(): String? = jumpUrl

    /**
     * Identity leaves out avatar, head wear, amount and unit, and a null field prints as "null",
     * so rows with the same type and jump url and null text and title count as one row.
     */
    override fun getDiffId(): String = "$type,$text,$title,$jumpUrl"

    /**
     * Adds the fields identity skips: a row whose amount goes from 3 to 4 keeps its id and is
     * redrawn as changed content.
     */
    override fun getDiffContent(): String = "$type,$text,$avatar,$headWear,$title,$amount,$unit,$jumpUrl"
}
