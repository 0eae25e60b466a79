/*
 * Returns true when the chapter group is null or has no chapters, and false otherwise.
 */
package app.story.flow

import app.story.model.ChapterGroup

object NonEmptyListPredicate : Function1<ChapterGroup?, Boolean> {
    override fun invoke(result: ChapterGroup?): Boolean {
        return result == null || result.chapters.isNullOrEmpty()
    }
}
