package event

/**
 * Tells the growth-record screens that their records changed and should be loaded again. A
 * favourite change of the detail page also says the object's type and whether it is now a
 * favourite (null when not known).
 */
class RefreshEvent {
    var objType: Int? = null
    var checked: Boolean? = null
    /** The favourite's id when one was removed; null when not known. */
    var objId: String? = null

    /** The object's type; -1 when not known. */
    fun type(): Int = objType ?: -1

    fun favorited(): Boolean? = checked

    fun id(): String? = objId
}
