package common

import java.io.Serializable

/**
 * The content an order dialog is about (OrderDetail, the great-value buying dialog): its id, the
 * id of the source it was opened from and its content kind ("K" knowledge, else story).
 */
class ConvPage(
    val id: String? = null,
    val sourceId: String? = null,
    val kind: String? = null
) : Serializable
