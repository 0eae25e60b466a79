package app.model

/**
 * An item that list adapters can compare: idString names the item, summary its shown content.
 * Two items with the same idString are the same item; a changed summary means it must be redrawn.
 */
interface Identifiable {
    fun summary(): String?
    fun idString(): String?
}
