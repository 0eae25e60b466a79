/*
 * Exposes comment data through ICommentService. submitComment runs fetchCommentCount as a suspend
 * body. That function asks a new CommentRepository for an object's count and wraps the total in a
 * Resource. getCommentCount returns a fresh repository instance, not a number.
 */
package com.seldatra.ilisten.comment.service

import R4.CommentRepository
import app.repository.Resource
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ICommentService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/comment/service")
class CommentServiceImpl : ICommentService {
    override fun init(context: Context?) {
    }

    override fun getCommentCount(): Any {
        // Each call creates a new repository, so callers hold no shared instance.
        return  CommentRepository()
    }

    // ICommentService is declared in its compiled (Continuation) form: the override starts the suspend
    // body below with the caller's continuation.
    override fun submitComment(objId: String?, objType: String?, continuation: Continuation<in Resource<Int>>): Any? =
        suspend { fetchCommentCount(objId, objType) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * On failure, the repository's code, message and any total pass through unchanged. The total
     * is null whenever the result carries no data, on success as well.
     */
    suspend fun fetchCommentCount(objId: String?, objType: String?): Resource<Int> {
        val rst = CommentRepository().fetchCommentCount(objId, objType)
        if (rst.isSuccess()) {
            return Resource.success(rst.getData()?.total)
        } else {
            return Resource.failed(rst.getCode(), rst.getMessage(), rst.getData()?.total)
        }
    }
}
