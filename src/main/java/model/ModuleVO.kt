package model

/**
 * A module of a panel page: a titled group of entries, with an optional "more" link.
 * [extra] carries the ad unit of a banner module.
 */
open class ModuleVO : ContentVO() {
    var items: List<ContentVO> = emptyList()
    var moreText: String = ""
    var moreLink: String = ""
    var extra: String? = null

    override fun getDiffContent(): String =
        super.getDiffContent() + "|" + moreText + "|" + moreLink + "|" + extra + "|" +
            items.joinToString(",") { it.getDiffId() + ":" + it.getDiffContent() }
}
