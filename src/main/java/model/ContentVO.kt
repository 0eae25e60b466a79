package model

import diff.DiffItem
import java.io.Serializable

/**
 * One entry of a home panel page: a module, a card, a link or an ad slot. [contentType] is the
 * type the server gives; [itemType] is the view type the panel converter picks for it.
 */
open class ContentVO : DiffItem(), Serializable {
    var id: String = ""
    var contentType: Int = 0
    var itemType: Int = 0
    var title: String = ""
    var subTitle: String = ""
    var description: String = ""
    var cover: String = ""
    var link: String = ""

    fun type(): Int = contentType

    open fun getViewType(): Int = itemType

    override fun getDiffId(): String = "$contentType-$id"

    override fun getDiffContent(): String =
        listOf(itemType, title, subTitle, description, cover, link).joinToString("|")
}
