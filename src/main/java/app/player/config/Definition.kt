/*
 * A selectable definition option whose height defaults to 720.
 */
package app.player.config

class Definition {
    var name: String? = null
    var selected = false
    var height = 720

}
