/*
 * A Record holding a nullable id, title, description, navValue and navType.
 */
package app.story.model

import app.model.Record

class NavItem : Record() {
    var id: Int? = null
    var title: String? = null
    var desc: String? = null
    var navValue: String? = null
    var navType: Int? = null
}
