/*
 * A titled section whose lesson list may be null.
 */
package app.player.config

class Section {

    var items: MutableList<Lesson>? = null
    var title: String? = null
}
