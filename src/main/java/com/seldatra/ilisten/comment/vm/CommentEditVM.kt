/*
 * Drives the user's own comment: it loads that comment, submits new or edited text and signals
 * whether the screen should edit or show it. loadMyComment stores the loaded comment and its
 * content warning, then announces the outcome on a SharedFlow. submitComment uses the stored
 * comment's id to choose between a new post and an update, and posts change events after success.
 * The Factory builds the repository from the module-routed service or the default one.
 */
package com.seldatra.ilisten.comment.vm

import Q4.CommentRemoteRepo
import R4.CommentDataSource
import R4.CommentRepository
import T4.CommentItem
import T4.toCommentItem
import app.repository.Resource
import event.ActionResult
import event.EventBus
import params.CommentParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ICommentService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter
import z5.CommentChangedEvent

class CommentEditVM(
    val repo: CommentRemoteRepo,
    val cmtParams: CommentParams,
    val anonymous: Boolean
) : ViewModel() {

    /**
     * The initial action 0 matches neither my_cmt_edit nor my_cmt_show.
     */
    class EditAction(
        val action: Int
    )

    companion object {
        // Edit
        const val my_cmt_edit = 10
        // Show
        const val my_cmt_show = 20
    }

    var contentWarning: String? = null

    /**
     * Filled by loadMyComment; its id makes submitComment update this comment instead of creating
     * a new one.
     */
    var myComment: CommentItem? = null

    /**
     * Created with no replay, so results emitted while nothing collects are dropped.
     */
    private val commentEventFlow = MutableSharedFlow<Resource<CommentItem?>>()
    val commentEvents: SharedFlow<Resource<CommentItem?>> = commentEventFlow.asSharedFlow()

    private val mutableEditAction: MutableStateFlow<EditAction> = MutableStateFlow(EditAction(0))
    val editAction = mutableEditAction.asStateFlow()

    fun loadMyComment() {
        viewModelScope.launch(Dispatchers.IO) {
            val rt = repo.fetchMyComment(cmtParams)
            if (rt.isSuccess) {
                contentWarning = rt.data?.contentWarning
                // If the server sends no comment or the conversion returns null, myComment keeps
                // its earlier value while success(null) is emitted.
                val cmt = rt.data?.comment?.let {
                    it.toCommentItem(anonymous, false)?.also { c -> myComment = c }
                }
                commentEventFlow.emit(Resource.success(cmt))
            } else {
                commentEventFlow.emit(Resource.failed(rt.code, rt.message, null))
            }
        }
    }

    /**
     * Returns a cold flow: the post runs on IO only when collected, and again for each collection.
     */
    fun submitComment(star: Int, content: String): Flow<Resource<ActionResult>> {
        return flow <Resource<ActionResult>>{
            val rt = repo.postComment(
                cmtParams, myComment?.id, star, content.sanitizeContent()
            )
            if (rt.isSuccess) {
                emit(Resource.success(rt.data))
                // A null id means a new comment, so a sticky event is posted as well, reaching
                // subscribers that register later; every success also posts on the main bus.
                if (myComment?.id == null) {
                    // 新评论
                    EventBus.sticky()
                        .post(CommentChangedEvent(cmtParams.objectId, repo.type))
                }
                EventBus.main()
                    .post(CommentChangedEvent(cmtParams.objectId, repo.type))
            } else {
                // The server message is forwarded only when errorCode is non-zero; otherwise the
                // failure carries a null message.
                emit(
                    Resource.failed(
                        rt.code,
                        if (rt.errorCode != 0) rt.message else null,
                        null
                    )
                )
            }

        }.flowOn(Dispatchers.IO)
    }

    fun toEditComment() {
        viewModelScope.launch {
            // EditAction does not override equals, so each new instance differs from the current
            // one and repeated calls still reach collectors.
            mutableEditAction.emit(EditAction(my_cmt_edit))
        }
    }

    fun toShowMyComment() {
        viewModelScope.launch {
            mutableEditAction.emit(EditAction(my_cmt_show))
        }
    }

    private fun String.sanitizeContent(): String {
        // Trims leading and trailing characters up to the space code, whitespace and control
        // characters included, then replaces each semicolon; "  a;b\n" becomes "a#@#@b".
        return this.trim { it <= ' ' }.replace(Regex(";"), "#@#@")
    }

    class Factory(
        private val cmtParams: CommentParams,
        private val anonymous: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dataSource: CommentDataSource
            // Chooses the data source in the same way as CommentConfigVM.Factory: the default
            // repository for a null or empty module, otherwise the routed service with a fallback.
            if (cmtParams.module.isNullOrEmpty()) {
                dataSource = CommentRepository()
            } else {
                val targetService = "/${cmtParams.module}/comment/service"
                val serv =
                    ARouter.getInstance()
                        .build(targetService)
                        .navigation() as? ICommentService
                dataSource = serv?.getCommentCount() as? CommentDataSource ?: CommentRepository()
            }
            val vm = CommentEditVM(CommentRemoteRepo(cmtParams.module, dataSource), cmtParams, anonymous)
            return vm as T
        }
    }
}
