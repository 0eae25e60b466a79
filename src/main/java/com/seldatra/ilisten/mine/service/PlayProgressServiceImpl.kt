/*
 * Stores and reads playback positions in the local database through MineDBHelper's progress DAO,
 * converting between the PlayProgress model and two database types. A PlayProgressEntity is built
 * for new rows, and a PlayProgressRecord is used for updates and reads. Writes take the user id
 * from AccountManager, while observeProgress takes it from the caller. Suspend work is exposed
 * through methods that take a Continuation and return either the result or the suspension marker.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IPlayProgressService
import app.account.AccountManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import entity.PlayProgressEntity
import entity.PlayProgressRecord
import entity.PlayProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/minebiz/service/playProgress")
class PlayProgressServiceImpl : IPlayProgressService {
    override fun init(context: Context?) {

    }

    override fun observeProgress(
        userId: String,
        contentId: String,
        contentType: String
    ): Flow<List<PlayProgress>> {
        val dao = MineDBHelper.progressDao()
        // Each emission from the DAO is converted in full, and a null list becomes an empty one.
        return dao.observe(userId, contentId, contentType).map { list ->
            list.orEmpty().map { item ->
                fromDbRecord(item)
            }
        }
    }

    override fun saveProgressList(list: List<PlayProgress>, continuation: Continuation<in Unit>): Any? =
        suspend { saveList(list) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun saveList(list: List<PlayProgress>) {
        // An empty list or an unavailable account writes nothing.
        if (list.isEmpty()) {
            return
        }
        if (!AccountManager.isAccountAvailable()) {
            return
        }
        // synced decides the path: items where it is null are inserted as new entities, and items
        // where it is set are updated as records.
        val dao = MineDBHelper.progressDao()
        // insert
        dao.insertAll(list.filter { item -> item.synced == null }
            .map { item -> toDbRecord(item, AccountManager.getUserId()) })
        // update
        dao.updateAll(list.filter { item -> item.synced != null }
            .map { item -> toDbModel(item, AccountManager.getUserId()) })
    }

    /**
     * userId is not copied, so the returned model carries no owner.
     */
    private fun fromDbRecord(item: PlayProgressRecord) : PlayProgress {
        val pp = PlayProgress()
        pp.resourceType = item.resourceType
        pp.resourceId = item.resourceId
        pp.contentId = item.contentId
        pp.duration = item.duration
        pp.position = item.position
        pp.synced = item.synced
        return pp
    }

    /**
     * synced is not part of the new entity.
     */
    private fun toDbRecord(model: PlayProgress, userId: String): PlayProgressEntity {
        return PlayProgressEntity(
            userId,
            model.contentId,
            model.resourceId,
            model.resourceType,
            model.position,
            model.duration
        )
    }

    private fun toDbModel(model: PlayProgress, userId: String): PlayProgressRecord {
        val entity = PlayProgressRecord()
        entity.userId = userId
        entity.resourceId = model.resourceId
        entity.contentId = model.contentId
        entity.resourceType = model.resourceType
        entity.position = model.position
        entity.duration = model.duration
        // A null synced is stored as false.
        entity.synced = model.synced ?: false
        return entity
    }

    override fun saveProgress(progress: PlayProgress, continuation: Continuation<in Unit>): Any? =
        suspend { save(progress) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Unlike saveList, this writes without checking the account. It looks up the row by user,
     * resource id, resource type and content id, then inserts when none exists and updates
     * otherwise.
     */
    private suspend fun save(progress: PlayProgress) {
        val dao = MineDBHelper.progressDao()
        val old = dao.find(AccountManager.getUserId(), progress.resourceId, progress.resourceType, progress.contentId)
        if (old == null) {
            dao.insertAll(listOf(toDbRecord(progress, AccountManager.getUserId())))
        } else {
            dao.updateAll(listOf(toDbModel(progress, AccountManager.getUserId())))
        }
    }
}
