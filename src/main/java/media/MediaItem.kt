package media

import diff.DiffItem

/**
 * An object shown in a record list (a favourite, a preset record): its type, cover, titles and the
 * link it opens.
 */
class MediaItem(
    val id: String,
    private val type: Int,
    val title: String?,
    private val subtitle: String?,
    private val cover: String?,
    private val link: String?
) : DiffItem() {
    fun type(): Int = type

    fun cover(): String? = cover

    fun subtitle(): String? = subtitle

    fun link(): String? = link

    override fun getDiffId(): String = id

    override fun getDiffContent(): String = "$type$title$subtitle$cover$link"
}
