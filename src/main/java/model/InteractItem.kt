package model

import diff.DiffItem

/**
 * The interactions other users made with a user (likes, comments, follows). A loaded page is an
 * InteractItem holding the rows loaded so far ([list]) and its paging state; each row is an
 * InteractItem too: a group header (type 0) or an interaction of type 1 to 3.
 */
class InteractItem(
    private val type: Int = 0,
    private val userId: String? = null,
    private val name: String? = null,
    private val avatar: String? = null,
    private val headWear: String? = null,
    private val title: String? = null,
    private val actionText: String? = null,
    private val list: List<InteractItem> = emptyList(),
    private val total: Int = -1,
    private val firstPage: Boolean = true,
    val isNoMore: Boolean = false,
) : DiffItem() {
    fun type(): Int = type

    fun userId(): String? = userId

    fun name(): String? = name

    fun avatar(): String? = avatar

    fun headWear(): String? = headWear

    fun title(): String? = title

    fun actionText(): String? = actionText

    /** A header row shows its title. */
    fun groupTitle(): String? = title

    fun list(): List<InteractItem> = list

    fun total(): Int = total

    fun isFirstPage(): Boolean = firstPage

    fun isEmpty(): Boolean = list.isEmpty()

    override fun getDiffId(): String = "$type|$userId|$title"

    override fun getDiffContent(): String = "$name|$avatar|$headWear|$actionText"
}
