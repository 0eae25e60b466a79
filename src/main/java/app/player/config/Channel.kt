/*
 * Channel data identified by its number; summary() joins number, code and name with commas, for
 * example "5,null,News" when code is unset.
 */
package app.player.config

import app.model.Identifiable

class Channel : Identifiable {
    var number: Int? = null
    var name: String? = null
    var code: String? = null
    var logo: String? = null
    var rank = 0
    var tag: String? = null
    var mode = 1

    override fun summary(): String {
        return "$number,$code,$name"
    }

    override fun idString(): String {
        return number.toString()
    }
}
