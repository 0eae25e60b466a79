package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * A record of the time line: what the child met (its type, cover and titles), when (the year,
 * set on the first record of a year, and the date) and the link it opens. A highlighted record
 * ends the line at its type icon. Pictures (type 114) carry their size.
 */
open class FeedItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") private val type: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") private val subtitle: String? = null,
    @SerializedName("cover") private val cover: String? = null,
    @SerializedName("link") private val link: String? = null,
    @SerializedName("year") private val year: String? = null,
    @SerializedName("date") private val date: String? = null,
    @SerializedName("img_width") private val imgWidth: Long? = null,
    @SerializedName("img_height") private val imgHeight: Long? = null,
    @SerializedName("highlight") private val highlight: Boolean? = null
) : DiffItem() {
    fun type(): Int = type

    fun subtitle(): String? = subtitle

    fun coverUrl(): String? = cover

    fun link(): String? = link

    fun year(): String = year ?: ""

    fun date(): String = date ?: ""

    fun imgWidth(): Long? = imgWidth

    fun imgHeight(): Long? = imgHeight

    fun isHighlighted(): Boolean = highlight == true

    override fun getDiffId(): String = id ?: "$type$link"

    override fun getDiffContent(): String =
        "$type$title$subtitle$cover$link$year$date$imgWidth$imgHeight$highlight"
}

/** A record the child also rated or commented on. */
class FeedWithCommentItem(
    feed: FeedItem,
    private val rating: Float?,
    private val comment: String?
) : FeedItem(
    feed.id, feed.type(), feed.title, feed.subtitle(), feed.coverUrl(), feed.link(), feed.year(), feed.date(),
    feed.imgWidth(), feed.imgHeight(), feed.isHighlighted()
) {
    fun rating(): Float = rating ?: 0f

    fun comment(): String? = comment

    override fun getDiffContent(): String = super.getDiffContent() + "$rating$comment"
}
