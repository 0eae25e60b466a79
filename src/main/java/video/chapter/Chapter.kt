/*
 * Serializable chapter marker that holds a position in milliseconds, its text and a color.
 */
package video.chapter

import java.io.Serializable

class Chapter : Serializable{
    var positionMs:Long = 0L
    var text:String = ""
    private var played: Boolean = false
    var color :Int = 1
}
