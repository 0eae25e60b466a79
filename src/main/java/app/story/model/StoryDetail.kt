/*
 * Describes a story with numeric id and storyId, text fields, counts, a version and optional
 * StoryTag entries. Its summary and id string both draw on storyId.
 */
package app.story.model

import app.model.Identifiable

class StoryDetail : Identifiable {

    var id: Int = 0

    var storyId: Int = 0

    var title: String? = null

    var cover: String? = null

    var author: String? = null

    var category: String? = null

    var chapterCount: Int = 0
    var version: Int = 0

    var tagline: String? = null

    var description: String? = null
    var intro: String? = null
    var briefIntro: String? = null
    var htmlIntroUrl: String? = null
    var subscribeCount: Int = 0

    var tags: List<StoryTag>? = null

    class StoryTag {
        var tagId: Int? = null
        var name: String? = null
        var color: String? = null
    }

    override fun summary(): String? {
        return "$storyId,$title,$category"
    }

    override fun idString(): String? {
        // Story 42 at version 3 yields "423", so a version bump changes the id string.
        return "$storyId$version"
    }
}
