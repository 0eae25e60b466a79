package comment

import R4.CommentDataSource
import R4.CommentRepository

/**
 * The comment data source the time module's comment service hands out ("/time/comment/service"):
 * the records' comments are read and written through the common comment server calls.
 */
class CommentModel : CommentDataSource by CommentRepository()
