package chapter

import diff.DiffItem

/**
 * What a chapter click needs: the story and chapter it plays, the position to start from (null:
 * from the play record or the start) and whether it is locked (a guest may play free chapters
 * only).
 */
open class ChapterData(
    val storyId: String?,
    val chapterId: String?,
    val sequence: Int? = null,
    val isLocked: Boolean = false
) : DiffItem() {

    override fun getDiffId(): String = "${storyId}_$chapterId"

    override fun getDiffContent(): String = "$sequence,$isLocked"
}
