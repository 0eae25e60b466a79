package com.seldatra.ilisten.mine.repo.local

import app.AppInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entity.PlayProgressEntity
import entity.PlayProgressRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.io.File

/**
 * The users' play progress rows, kept in a file of the app; a row is found by user, resource type,
 * resource id and content id.
 */
object PlayProgressDao {
    private val listType = object : TypeToken<List<PlayProgressRecord>>() {}.type
    private var rows: MutableStateFlow<List<PlayProgressRecord>>? = null

    private fun file() = File(AppInfo.application.filesDir, "play_progress.json")

    @Synchronized
    private fun state(): MutableStateFlow<List<PlayProgressRecord>> = rows ?: MutableStateFlow(load()).also { rows = it }

    private fun load(): List<PlayProgressRecord> {
        val f = file()
        if (!f.exists()) return emptyList()
        return runCatching { Gson().fromJson<List<PlayProgressRecord>>(f.readText(), listType) }.getOrNull().orEmpty()
    }

    @Synchronized
    private fun write(list: List<PlayProgressRecord>) {
        file().writeText(Gson().toJson(list))
        state().value = list
    }

    private fun same(a: PlayProgressRecord, b: PlayProgressRecord) = a.userId == b.userId &&
        a.resourceType == b.resourceType && a.resourceId == b.resourceId && a.contentId == b.contentId

    /** The user's rows of one content and resource type. */
    fun observe(userId: String, contentId: String, resourceType: String): Flow<List<PlayProgressRecord>?> =
        state().map { list -> list.filter { it.userId == userId && it.contentId == contentId && it.resourceType == resourceType } }

    fun find(userId: String, resourceId: String, resourceType: String, contentId: String): PlayProgressRecord? =
        state().value.firstOrNull {
            it.userId == userId && it.resourceId == resourceId && it.resourceType == resourceType && it.contentId == contentId
        }

    /** New rows replace stored ones of the same key. */
    @Synchronized
    fun insertAll(entities: List<PlayProgressEntity>) {
        if (entities.isEmpty()) return
        val added = entities.map { e ->
            PlayProgressRecord().apply {
                userId = e.userId; contentId = e.contentId; resourceId = e.resourceId
                resourceType = e.resourceType; position = e.position; duration = e.duration
            }
        }
        write(state().value.filterNot { old -> added.any { same(old, it) } } + added)
    }

    /** Changes the stored rows of the same key; rows not stored are left out. */
    @Synchronized
    fun updateAll(records: List<PlayProgressRecord>) {
        if (records.isEmpty()) return
        write(state().value.map { old -> records.firstOrNull { same(old, it) } ?: old })
    }
}
