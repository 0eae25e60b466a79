package mapper

import model.ModuleListVO
import model.ModuleVO

/**
 * Lays out the modules of a panel page for the list: each module is shown by the view type of its
 * module type, and a non-empty page ends with the page footer (view type 999).
 */
class ModuleListConverter {

    fun convert(data: ModuleListVO): ModuleListVO {
        val modules = data.items().filter { it.itemType != FOOTER }
        modules.forEach { it.itemType = it.type() }
        if (modules.isEmpty()) {
            return ModuleListVO(modules)
        }
        val footer = ModuleVO().apply {
            id = "footer"
            contentType = FOOTER
            itemType = FOOTER
        }
        return ModuleListVO(modules + footer)
    }

    companion object {
        private const val FOOTER = 999
    }
}
