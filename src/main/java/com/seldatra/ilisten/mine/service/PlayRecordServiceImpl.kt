/*
 * Reads and writes play-progress records in the local mine database, converting between the stored
 * entity and the PlayRecord model. Each lookup gets the database, runs one query and maps any hit
 * through toPlayRecord, returning null on a miss; addRecord maps the other way and stamps the
 * insert time. getRecordBydUserStatus chooses a per-user lookup when a login token exists and a
 * cid-only lookup otherwise.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.TimeUtils
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IPlayRecordService
import entity.PlayRecordEntity
import model.PlayRecord
import user.UserHolder

@Route(path = "/minebiz/playRecord")
class PlayRecordServiceImpl: IPlayRecordService {
    override fun init(context: Context) {

    }

    private fun toPlayRecord(item: PlayRecordEntity): PlayRecord {
        // A null pKey becomes an empty string and a null progressPer becomes -1.
        return PlayRecord(item.cKey, item.pKey ?: "", item.type, item.cid, item.progressPer ?: -1).apply {
            id = item.id
            ext = item.ext
            voiceId = item.voiceId
            product_id = item.product_id
            progress = item.progress
            version = item.version
        }
    }

    override suspend fun getRecordBydUserStatus(cid: String): PlayRecord? {
        val record = if (!UserHolder.user?.getToken().isNullOrEmpty()) {
            // With a token but no user id, uid falls back to "0"; cid is passed as the pid
            // argument.
            val uid = UserHolder.user?.getUserId() ?: "0"
            getRecordByUser(uid, cid)
        } else {
            val db = MineDBHelper.db()
            db.queryByCid(cid)?.let {
                toPlayRecord(it)
            }
        }
        return record
    }

    override suspend fun getRecordByKey(uid: String, cKey: String, cid: String): PlayRecord? {
        val db = MineDBHelper.db()
        val record = db.queryByKey(uid, cKey, cid)
        return record?.let {
            toPlayRecord(it)
        }
    }
    override suspend fun getRecordByUuid(
        uid: String,
        uuid: String
    ): PlayRecord? {
        val db = MineDBHelper.db()
        val record = db.queryByUuid(uid, uuid)
        return record?.let {
            toPlayRecord(it)
        }
    }

    override suspend fun getRecordByUser(uid: String, pid: String): PlayRecord? {
        val db = MineDBHelper.db()
        val record = db.queryByUser(uid, pid)
        return record?.let {
            toPlayRecord(it)
        }
    }

    override suspend fun addRecord(data: PlayRecord) {
        val db = MineDBHelper.db()
        val item = PlayRecordEntity()
        // Null id, cKey and cid are stored as empty strings; the other fields are copied as they
        // are.
        item.id = data.id ?: ""
        item.cKey = data.cKey ?: ""
        item.type = data.type
        item.cid = data.cid ?: ""
        item.pKey = data.pKey
        item.ext = data.ext
        item.voiceId = data.voiceId
        item.product_id = data.product_id
        item.progress = data.progress
        item.progressPer = data.progressPer
        item.version = data.version
        item.uuid = data.uuid
        item.ownerType = data.ownerType
        // Stored in seconds, e.g. 1234567 ms / 1000 -> 1234.
        item.addAt = TimeUtils.currentTimeMillis() / 1000
        db.insert(item)
    }
}
