package model

import diff.DiffItem

/**
 * A row of the add-aim list: the intro text on top, then one row per aim.
 */
sealed class AimItem : DiffItem() {

    class Intro(private val text: String) : AimItem() {
        fun text(): String = text

        override fun getDiffId(): String = "intro"

        override fun getDiffContent(): String = text
    }

    class Content(private val aim: AimModel) : AimItem() {
        fun experience(): AimModel = aim

        override fun getDiffId(): String = "aim-" + aim.name()

        override fun getDiffContent(): String = aim.toString()
    }
}
