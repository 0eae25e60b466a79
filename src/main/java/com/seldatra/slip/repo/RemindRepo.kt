package com.seldatra.slip.repo

import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.SlipRemindEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unread slip reminders of a user.
 */
class RemindRepo(private val db: SlipDB = SlipStorage.db()) {

    /**
     * The unread count, 0 when none is stored.
     */
    fun remindOnFlow(userId: String): Flow<Int> =
        db.slipDao.observeRemind(userId).map { it ?: 0 }

    suspend fun clearRemind(userId: String) {
        db.slipDao.insertRemind(SlipRemindEntity(userId, 0))
    }
}
