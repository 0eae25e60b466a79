package mapper

import api.PanelPageData
import api.PanelEntry
import model.ContentVO
import model.CornerBadge
import model.ModuleListVO
import model.ModuleVO
import vo.GroupVO
import vo.SquareVO

/**
 * Maps a panel page from the server to its modules. Inside a module, an entry of type 10 is an ad
 * slot ([GroupVO]), an entry of type 11 or 12 or one with entries of its own is a sub-module
 * ([ModuleVO]), and any other entry is a card ([SquareVO]).
 */
class PanelPageMapper {

    fun map(data: PanelPageData): ModuleListVO =
        ModuleListVO(data.modules.orEmpty().map { mapModule(it) })

    private fun mapModule(entry: PanelEntry): ModuleVO = ModuleVO().apply {
        fill(this, entry)
        moreText = entry.moreText.orEmpty()
        moreLink = entry.moreLink.orEmpty()
        extra = entry.adPosition
        items = entry.items.orEmpty().map { mapEntry(it) }
    }

    private fun mapEntry(entry: PanelEntry): ContentVO = when {
        entry.type == 10 -> GroupVO().apply {
            fill(this, entry)
            adPosition = entry.adPosition
        }
        entry.type == 11 || entry.type == 12 || !entry.items.isNullOrEmpty() -> mapModule(entry)
        else -> SquareVO().apply {
            fill(this, entry)
            ratio = entry.ratio
            badges = entry.badges?.map { CornerBadge(it.position, it.imageUrl, it.text) }
        }
    }

    private fun fill(vo: ContentVO, entry: PanelEntry) {
        vo.id = entry.id.orEmpty()
        vo.contentType = entry.type
        vo.itemType = entry.type
        vo.title = entry.title.orEmpty()
        vo.subTitle = entry.subTitle.orEmpty()
        vo.description = entry.description.orEmpty()
        vo.cover = entry.cover.orEmpty()
        vo.link = entry.link.orEmpty()
    }
}
