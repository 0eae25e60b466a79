package com.seldatra.ilisten.story.usecase

import R4.CommentRepository
import vo.CommentCountParams

/**
 * The number of comments of a content, or -1 when the server gives none.
 */
class CommentCountUseCase {
    suspend fun execute(params: CommentCountParams): Int {
        val result = CommentRepository().fetchCommentCount(params.contentId, params.kind)
        if (!result.isSuccess()) {
            return -1
        }
        return result.data?.total ?: -1
    }
}
