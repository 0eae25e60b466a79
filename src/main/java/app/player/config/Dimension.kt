/*
 * A width and height pair, both starting at zero.
 */
package app.player.config

class Dimension {
    var width = 0
    var height = 0
}
