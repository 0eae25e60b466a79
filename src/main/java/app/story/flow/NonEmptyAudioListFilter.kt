/*
 * Predicate for spotting an unusable chapter group, with a companion instance so it can be passed
 * as a function.
 */
package app.story.flow

import app.story.model.ChapterGroup

class NonEmptyAudioListFilter : (ChapterGroup?) -> Boolean {

    // true when the group is missing or holds no chapters
    override operator fun invoke(group: ChapterGroup?): Boolean {
        return if (group != null) {
            val chapters = group.chapters
            // A group with one chapter gives false, while a group whose chapters is an empty list
            // gives true, the same as a null group.
            if (chapters != null && chapters.isNotEmpty()) {
                return false
            }
            return true
        } else {
            true
        }
    }

    companion object {
        val instance = NonEmptyAudioListFilter()
    }
}
