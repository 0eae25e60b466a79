package vo

import model.ContentVO
import model.CornerBadge

/**
 * A card of a panel module: cover with its aspect ratio ("w:h"), texts and corner badges.
 */
open class SquareVO : ContentVO() {
    var ratio: String? = null
    var badges: List<CornerBadge>? = null

    override fun getDiffContent(): String =
        super.getDiffContent() + "|" + ratio + "|" +
            badges.orEmpty().joinToString(",") { "${it.position}:${it.imageUrl}:${it.text}" }
}
