/*
 * Mutable page state made of a nullable token and an enabled flag that starts true.
 */
package app.story.route.model

class PageState {
    var token: String? = null
    var enabled: Boolean = true
}
