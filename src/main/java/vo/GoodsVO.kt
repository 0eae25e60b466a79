package vo

import diff.DiffItem

/**
 * One goods item as the order screens show it.
 */
class GoodsVO(
    private val id: String?,
    private val title: String?,
    private val cover: String?,
    private val price: String?,
    private val link: String?,
    private val sells: String?
) : DiffItem() {
    fun title(): String? = title

    fun cover(): String? = cover

    fun price(): String? = price

    fun link(): String? = link

    fun sells(): String? = sells

    override fun getDiffId(): String = id ?: ""

    override fun getDiffContent(): String = "$id,$title,$cover,$price,$link,$sells"
}
