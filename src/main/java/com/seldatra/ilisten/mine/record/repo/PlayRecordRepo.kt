package com.seldatra.ilisten.mine.record.repo

import app.AppInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entity.LocalPlayRecord
import entity.RecordSyncEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.io.File

/**
 * The recent-play records of all content types, newest first, kept in a file of the app
 * (one record per user, type and id).
 */
class PlayRecordRepo {

    fun queryRecord(userId: String, type: String, id: String): LocalPlayRecord? =
        records().firstOrNull { it.userId == userId && it.typeName == type && it.id == id }

    /** Any user's record of this content. */
    fun queryLocalRecord(type: String, id: String): LocalPlayRecord? =
        records().firstOrNull { it.typeName == type && it.id == id }

    /** The user's newest record of this id, of any type. */
    fun queryLastRecord(userId: String, id: String): LocalPlayRecord? =
        records().firstOrNull { it.userId == userId && it.id == id }

    fun findRecord(userId: String, type: String, id: String): LocalPlayRecord? = queryRecord(userId, type, id)

    fun flowUserRecords(userId: String, types: Array<String>, count: Int): Flow<List<LocalPlayRecord>> =
        state().map { list -> list.filter { it.userId == userId && it.typeName in types }.take(count) }

    fun flowLocalRecords(types: Array<String>, count: Int): Flow<List<LocalPlayRecord>> =
        state().map { list -> list.filter { it.typeName in types }.take(count) }

    /** Adds the record, or replaces the user's record of the same content, and puts it first. */
    fun saveRecord(record: LocalPlayRecord) = update { list ->
        listOf(record) + list.filterNot { same(it, record.userId, record.typeName, record.id) }
    }

    /** Updates the stored record of the same content with the synced fields; its place and times stay. */
    fun saveSyncRecord(sync: RecordSyncEntity) = update { list ->
        list.map { old ->
            if (!same(old, sync.userId, sync.typeName, sync.id)) old else Gson().fromJson(Gson().toJson(old), LocalPlayRecord::class.java).also {
                it.title = sync.title
                it.position = sync.position
                it.isPay = sync.isPay
                it.subTitle = sync.subTitle
                it.author = sync.author
                it.chapterId = sync.chapterId
                it.icon = sync.icon
                it.duration = sync.duration
                it.extraInfo = sync.extraInfo
            }
        }
    }

    private fun same(r: LocalPlayRecord, userId: String, type: String?, id: String) =
        r.userId == userId && r.typeName == type && r.id == id

    companion object {
        private const val MAX_RECORDS = 500
        private val listType = object : TypeToken<List<LocalPlayRecord>>() {}.type
        private var flow: MutableStateFlow<List<LocalPlayRecord>>? = null

        private fun file() = File(AppInfo.application.filesDir, "recent_play_records.json")

        @Synchronized
        private fun state(): MutableStateFlow<List<LocalPlayRecord>> = flow ?: MutableStateFlow(load()).also { flow = it }

        private fun records(): List<LocalPlayRecord> = state().value

        private fun load(): List<LocalPlayRecord> {
            val f = file()
            if (!f.exists()) return emptyList()
            return runCatching { Gson().fromJson<List<LocalPlayRecord>>(f.readText(), listType) }.getOrNull().orEmpty()
        }

        @Synchronized
        private fun update(change: (List<LocalPlayRecord>) -> List<LocalPlayRecord>) {
            val list = change(state().value).take(MAX_RECORDS)
            file().writeText(Gson().toJson(list))
            state().value = list
        }
    }
}
