package model

import api.PanelTabData

/**
 * Maps a tab of a panel position from the server; a tab without an id is left out (null).
 */
object PanelTabMapper {

    fun map(item: PanelTabData, panelPosition: String): PanelTab? {
        val id = item.id?.takeIf { it.isNotEmpty() } ?: return null
        return PanelTab(
            id = id,
            title = item.title.orEmpty(),
            type = item.type.orEmpty(),
            url = item.url.orEmpty(),
            layoutId = item.layoutId.orEmpty(),
            position = panelPosition,
            iconUrl = item.iconUrl,
            iconWidth = item.iconWidth,
            iconHeight = item.iconHeight,
            bgColor = item.bgColor,
            isDefault = item.isDefault == 1
        )
    }
}
