package model

/**
 * A tab of a panel position: a web page ([type] "2", at [url]) or a panel page ([type] "3", of
 * [layoutId]), with its title or title image and the tab bar colour it asks for.
 */
class PanelTab(
    val id: String,
    val title: String,
    val type: String,
    val url: String,
    val layoutId: String,
    val position: String,
    val iconUrl: String?,
    val iconWidth: Int,
    val iconHeight: Int,
    val bgColor: String?,
    val isDefault: Boolean
) : NavTabVO {
    override fun tabId(): String = position

    override fun tabType(): String = layoutId

    override fun title(): String = title
}
