package L5

import diff.DiffItem
import model.ResourceTypes

/**
 * A row of the add-experience grid: the tips on top, then one cell per record type.
 */
sealed class AddExperienceItem : DiffItem() {

    class Tips(private val text: String) : AddExperienceItem() {
        fun text(): String = text

        override fun getDiffId(): String = "tips"

        override fun getDiffContent(): String = text
    }

    /** One record type: how many records of it there are and its label. */
    class Experience(private val type: Int, val count: Int, val title: String) : AddExperienceItem() {
        fun type(): Int = type

        fun imageRes(): Int = ResourceTypes.iconOf(type)

        override fun getDiffId(): String = type.toString()

        override fun getDiffContent(): String = "$count$title"
    }
}
