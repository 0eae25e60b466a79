/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.course.quality

interface QualityActionCallback {
    fun execute()
}
