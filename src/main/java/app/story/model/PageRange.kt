/*
 * Holds a start and end integer, both defaulting to zero.
 */
package app.story.model

class PageRange {
    var start: Int = 0
    var end: Int = 0
}
