/*
 * Lesson data identified by its number, with idString() returning "null" while number is unset;
 * summary() joins code, number and url with commas, giving "null,null,null" when all three are
 * unset.
 */
package app.player.config

import app.model.Identifiable

class Lesson : Identifiable {
    var code: String? = null
    var number: Int? = null
    var name: String? = null
    var url: String? = null

    var cover: String? = null
    var summary: String? = null
    var duration = 0
    var tag: String? = null
    var title: String? = null
    var desc: String? = null
    var priceType = 0

    override fun summary(): String {
        return code + "," + number + "," + url
    }

    override fun idString(): String {
        return number.toString()
    }
}
