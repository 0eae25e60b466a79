/*
 * Exposes per-content state as cold flows that run on the IO dispatcher: getAction finds where the
 * user left off in a work, and flowContextRated reports a parental-control status pair. Both use
 * the contentType fixed at construction, which Factory supplies when a ViewModelProvider creates
 * the model.
 */
package com.seldatra.comic.vm

import app.account.AccountManager
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldatra.comic.vo.ComicActionData
import com.seldatra.ilisten.service.IParentalControlService
import com.seldatra.ilisten.service.IRecentPlayService
import com.seldatra.ilisten.service.ISyncPlayRecordService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import entity.PlayRecord
import com.seldatra.comic.repo.WorkRepository
import router.RouterHelper

open class ActionVM(
    val contentType: String
) : ViewModel() {


    /**
     * The source of the result depends on login. Logged-in users get the server-side work action,
     * fetched after play records are downloaded. Guests get the locally stored recent play.
     */
    fun getAction(contentId: String) = flow<Resource<ComicActionData>> {
        if (AccountManager.isLogin()) {
            val syncRecordService = RouterHelper.getService(ISyncPlayRecordService::class.java)
            syncRecordService.downloadRecords()
            val repository = WorkRepository()
            val rlt = repository.fetchWorkAction(contentId, contentType)
            if (rlt.isSuccess() && rlt.getData() != null) {
                val detail = rlt.getData()
                emit(
                    Resource.success(ComicActionData().apply {
                        comicId = detail.workId
                        chapterId = detail.lastReadChapterId
                        chapterName = detail.lastReadChapterName
                        isRead = detail.isRead
                    })
                )
            } else {
                // A failed response, or a successful one with no data, becomes a failed Resource
                // that carries the response's code and message.
                emit(Resource.failed(rlt.code, rlt.message, null))
            }
        } else {
            val recentPlayService = RouterHelper.getService(IRecentPlayService::class.java)
            // The service receives the continuation, and it either returns the record directly or
            // resumes the continuation later.
            val record = suspendCoroutineUninterceptedOrReturn<PlayRecord?> { recentPlayService.getRecentPlay(contentType, contentId, it) }
            // With no recent record, only comicId is set, so the chapter fields keep
            // ComicActionData's defaults.
            if (record == null) {
                emit(Resource.success(ComicActionData().apply {
                    this.comicId = contentId
                }))
            } else {
                emit(
                    Resource.success(ComicActionData().apply {
                        comicId = record.id
                        chapterId = record.chapterId
                        chapterName = record.chapterName
                        // Any local record counts as read, whatever chapter it points to.
                        isRead = true
                    })
                )
            }
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Emits exactly one Pair. A null id gives (-1, null). A registered service that returns a
     * non-null result gives that result. A missing service or a null result gives (1, null).
     */
    fun flowContextRated(
        contentId: String?
    ) = flow<Pair<Int, String?>> {
        if (contentId == null) {
            emit(Pair(-1, null))
        } else {
            val pcv = RouterHelper.getServiceOrNull(IParentalControlService::class.java)
            val rated = pcv?.let { s -> suspendCoroutineUninterceptedOrReturn<Pair<Int, String?>?> { s.fetchControlStatus(contentType, contentId, it) } }
            emit(rated ?: Pair(1, null))
        }
    }.flowOn(Dispatchers.IO)


    class Factory(
        private val contentType: String
    ) : ViewModelProvider.NewInstanceFactory() {

        // Ignores modelClass and always builds an ActionVM with the stored contentType, so it only
        // suits requests for ActionVM.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ActionVM(
                contentType,
            )
                    as T
        }
    }
}
