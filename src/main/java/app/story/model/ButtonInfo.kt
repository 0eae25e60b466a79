/*
 * Holds one button's text and action string, both nullable.
 */
package app.story.model

class ButtonInfo {
    var text: String? = null
    var action: String? = null
}
