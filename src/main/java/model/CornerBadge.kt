package model

import java.io.Serializable

/**
 * A badge on a card corner: [position] 1 top left, 2 bottom left, 3 top right, 4 bottom right;
 * an image wins over text.
 */
class CornerBadge(
    val position: Int,
    val imageUrl: String?,
    val text: String?
) : Serializable
