/*
 * Holds a name, icon and url, each nullable.
 */
package app.story.model

class ShareInfo {
    var name: String? = null
    var icon: String? = null
    var url: String? = null
}
