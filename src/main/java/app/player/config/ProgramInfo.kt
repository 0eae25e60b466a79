package app.player.config

import app.model.Identifiable

class ProgramInfo : Identifiable {
    var sequence = 0
    var title: String? = null
    var subtitle: String? = null
    var summary: String? = null

    var cover: String? = null

    var tagIds: List<Int>? = null

    var free = false
    var locked = false
    var vip = false

    var hint: String? = null // 额外信息
    var definitions: List<Definition>? = null

    var currentIndex = -1

    /**
     * Extends idString with the three flags; hint and definitions add only whether each is empty,
     * never their contents.
     */
    override fun summary(): String {
        return "$subtitle$summary" +
                "$free$locked$vip" +
                "${hint.isNullOrEmpty()}${definitions.isNullOrEmpty()}"
    }

    override fun idString(): String {
        return "$subtitle$summary"
    }
}
