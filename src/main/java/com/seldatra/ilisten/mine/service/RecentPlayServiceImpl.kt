/*
 * Reads and writes play history for other modules, turning stored LocalPlayRecord rows into
 * PlayRecord values. Reads use the AccountManager user id. getRecordByUserStatus and
 * flowTopRecords switch to local queries when nobody is logged in. The overrides that take a
 * Continuation bridge into the suspend methods. addRecord either saves a sync entity over an
 * existing record or saves a full entity with a computed play time.
 */
package com.seldatra.ilisten.mine.service

import app.account.AccountManager
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.TimeUtils
import com.seldatra.ilisten.mine.record.repo.PlayRecordRepo
import com.seldatra.ilisten.service.IRecentPlayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import entity.LocalPlayRecord
import entity.RecordSyncEntity
import entity.PlayRecord
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 最近播放信息查询接口实现
 */
@Route(path = "/minebiz/playRecord")
class RecentPlayServiceImpl : IRecentPlayService {

    /**
     * Built on first use and shared by the read paths; addRecord creates its own repository
     * instead.
     */
    private val recordRepository by lazy {
        PlayRecordRepo()
    }

    /**
     * 获取指定类型、id的播放记录
     */
    suspend fun getRecord(type: String, id: String): PlayRecord? {
        val item = recordRepository.queryRecord(AccountManager.getUserId(), type, id)
        return item?.let { it.mapRecord() }
    }

    /**
     * 按登录状态获取指定类型、id的播放记录
     */
    suspend fun getRecordByUserStatus(type: String, id: String): PlayRecord? {
        // Logged-in users get the account-scoped query; guests read local rows, which take no user
        // id.
        if (AccountManager.isLogin()) {
            return getRecord(type, id)
        }
        val item = recordRepository.queryLocalRecord(type, id)
        return item?.let { it.mapRecord() }
    }

    /**
     * 查询 id 的最近一条播放记录
     */
    suspend fun getLastRecord(id: String): PlayRecord? {
        val item = recordRepository.queryLastRecord(AccountManager.getUserId(), id)
        return item?.let { it.mapRecord() }
    }

    /**
     * 获取指定 type 的播放记录列表
     */
    fun flowTopRecords(contentType: String, count: Int): Flow<List<PlayRecord>> {
        // The login check runs once, when the flow is built, so a later login or logout does not
        // switch an already returned flow to the other source.
        return if (AccountManager.isLogin()) {
            recordRepository.flowUserRecords(AccountManager.getUserId(), arrayOf(contentType), count)
                .map { items -> items.map { it.mapRecord() } }
        } else {
            recordRepository.flowLocalRecords(arrayOf(contentType), count)
                .map { items -> items.map { it.mapRecord() } }
        }
    }

    /**
     * 添加/更新播放记录
     */
    suspend fun addRecord(record: PlayRecord) {
        val recordRepo = PlayRecordRepo()
        // 未提供播放时间且已有记录时，按同步实体更新
        if (record.lastPlayTime < 0) {
            // The lookup uses getUserIdOrGuest, so a guest matches its own rows.
            val oldItem = recordRepo.findRecord(
                AccountManager.getUserIdOrGuest(),
                record.typeName,
                record.id
            )
            if (oldItem != null) {
                // The sync entity has no time fields, and its user id is replaced with the current
                // account or guest id.
                val rse = record.toRecordSyncEntity()
                rse.userId = AccountManager.getUserIdOrGuest()
                recordRepo.saveSyncRecord(rse)
                return
            }
        }

        val pr = record.toRecordEntity().also {
            it.userId = AccountManager.getUserIdOrGuest()
            // Zero or negative times become the current time in seconds, for example 1700000000123
            // ms becomes 1700000000; positive values are kept.
            it.lastPlayTime = if (record.lastPlayTime <= 0) (TimeUtils.currentTimeMillis() / 1000) else record.lastPlayTime
            // 未提供播放时间时，与最后播放时间保持一致
            if (record.lastPlayTime < 0) {
                // Only a negative input gets this copy; a zero input still gets the current time
                // above but skips it.
                it.recordTime = it.lastPlayTime
            }
        }
        recordRepo.saveRecord(pr)
    }

    /**
     * Each override wraps its suspend method in a lambda and starts it on the caller's
     * continuation without dispatching, returning the result or the suspension marker.
     */
    override fun getRecentPlay(type: String, id: String, continuation: Continuation<in PlayRecord?>): Any? =
        suspend { getRecord(type, id) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun getRecentPlayItem(type: String, id: String, continuation: Continuation<in PlayRecord?>): Any? =
        suspend { getRecordByUserStatus(type, id) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun findRecentPlay(id: String, continuation: Continuation<in PlayRecord?>): Any? =
        suspend { getLastRecord(id) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun observeRecentPlays(contentType: String, count: Int): Flow<List<PlayRecord>> =
        flowTopRecords(contentType, count)

    override fun addRecentPlay(record: PlayRecord, continuation: Continuation<in Unit>): Any? =
        suspend { addRecord(record) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun init(context: Context) {
    }
}

/**
 * Copies fields one to one, turning a null typeName into an empty string and a null isPay into -1.
 */
private fun LocalPlayRecord.mapRecord(): PlayRecord {
    val local = this
    val playRecord = PlayRecord(
        id = local.id,
        typeName = local.typeName ?: "",
        title = local.title,
        subTitle = local.subTitle,
        isPay = local.isPay ?: -1
    )
    playRecord.userId = local.userId
    playRecord.position = local.position
    playRecord.contentKind = local.contentKind
    playRecord.author = local.author
    playRecord.chapterId = local.chapterId
    playRecord.chapterId = local.chapterId
    playRecord.icon = local.icon
    playRecord.chapterName = local.chapterName
    playRecord.duration = local.duration
    playRecord.extraInfo = local.extraInfo
    return playRecord
}

/**
 * Leaves play and record times unset; addRecord fills them in afterwards.
 */
private fun PlayRecord.toRecordEntity(): LocalPlayRecord {
    return LocalPlayRecord().also {
        it.userId = userId ?: ""
        it.id = id
        it.title = title
        it.subTitle = subTitle
        it.typeName = typeName
        it.position = position
        it.author = author

        it.chapterId = chapterId
        it.icon = icon
        it.isPay = isPay
        it.duration = duration
        it.chapterName = chapterName
        it.contentKind = contentKind
        it.extraInfo = extraInfo
    }
}

/**
 * Arguments are positional in constructor order; a null userId, author, chapterId or icon becomes
 * an empty string.
 */
private fun PlayRecord.toRecordSyncEntity(): RecordSyncEntity {
    return RecordSyncEntity(
        userId ?: "",
        title,
        id,
        typeName,
        position,
        isPay,
        subTitle,
        author ?: "",
        chapterId ?: "",
        icon ?: "",
        duration,
        extraInfo
    )
}
