package vo

import diff.DiffItem

/**
 * One goods item as the order screens show it. A recharge plan also has its coins, badge and
 * subtitle, and whether it is the one chosen.
 */
class GoodsVO(
    val id: String?,
    private val title: String?,
    private val cover: String?,
    val price: String?,
    private val link: String?,
    private val sells: String?
) : DiffItem() {
    var coins: Int = 0

    var badge: String? = null

    var subtitle: String? = null

    var selected: Boolean = false
    var code: String? = null
    var kind: String? = null
    var isSubscribable: Boolean = false
    var productType: Int? = null

    fun title(): String? = title

    fun cover(): String? = cover

    fun price(): String? = price

    fun link(): String? = link

    fun sells(): String? = sells

    override fun getDiffId(): String = id ?: ""

    override fun getDiffContent(): String = "$id,$title,$cover,$price,$link,$sells"
}
