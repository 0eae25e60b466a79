package z5

/**
 * Posted when the user wrote or changed a comment on the object [objId] of the comment module [type].
 */
class CommentChangedEvent(
    val objId: String?,
    val type: String?
)
