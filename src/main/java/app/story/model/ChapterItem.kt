/*
 * Describes one chapter with string id, name, sequence, url, an index and an enabled flag. Its id
 * string is the id alone, which reads "null" when unset.
 */
package app.story.model

import app.model.Identifiable

class ChapterItem : Identifiable {
    var id: String? = null

    var name: String? = null

    var sequence: String? = null

    var url: String? = null

    var index: Int = 0

    var enabled: Boolean = true

    override fun summary(): String {
        return "$id,$sequence,$name"
    }

    override fun idString(): String {
        return "$id"
    }
}
