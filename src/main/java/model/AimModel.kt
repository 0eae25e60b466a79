package model

import diff.DiffItem

/**
 * One aim of the user (server JSON): its name, colour (ARGB), whether it is shown to others, and
 * its steps.
 */
class AimModel(
    private val name: String? = null,
    private val color: Long? = null,
    private val hidden: Boolean? = null,
    private val list: List<AimTask>? = null
) {
    fun name(): String? = name

    fun color(): Long? = color

    fun isHidden(): Boolean? = hidden

    fun list(): List<AimTask>? = list

    override fun toString(): String = "$name|$color|$hidden|" + list.orEmpty().joinToString { "${it.id}:${it.label()}" }
}

/** One step of an aim: its number and what it says. */
class AimTask(
    val id: String? = null,
    private val label: String? = null
) : DiffItem() {
    fun label(): String? = label

    override fun getDiffId(): String = id ?: ""

    override fun getDiffContent(): String = "$id$label"
}
