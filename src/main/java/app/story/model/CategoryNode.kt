/*
 * Models one node of a category tree. Its children sit in an ArrayMap keyed by CategoryKey, and it
 * can carry a story list along with paging size, order, expanded and visible flags. Both the node
 * and its key implement Identifiable, building their strings from their own fields.
 */
package app.story.model

import androidx.collection.ArrayMap
import app.model.Identifiable

class CategoryNode : Identifiable {

    var id: Int = 0

    var name: String? = null

    var cover: String? = null

    var url: String? = null

    var pageSize: Int = 100

    var order: Int = 0

    var children: ArrayMap<CategoryKey, CategoryNode> = ArrayMap()

    var storyList: List<StoryDetail>? = null

    var expanded: Boolean = true

    var visible = true

    class CategoryKey : Identifiable {

        var id: Int = 0

        var name: String? = null

        var desc: String? = null

        var selected = false

        var count: Int = 0

        override fun summary(): String? {
            return "$id,$name,$desc,$selected"
        }

        /**
         * Joins id and selected with no separator, e.g. id 3 selected gives "3true", so toggling
         * selection changes the id string.
         */
        override fun idString(): String? {
            return "$id$selected"
        }
    }

    override fun summary(): String? {
        return "$id,$name,$url"
    }

    /**
     * Node id 1 with the default pageSize 100 gives "1100".
     */
    override fun idString(): String {
        return "$id$pageSize"
    }
}
