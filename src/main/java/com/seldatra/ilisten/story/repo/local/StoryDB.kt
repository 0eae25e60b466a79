/*
 * Declares the Room database over five cached entity tables at schema version 4 and exposes three
 * DAOs whose implementations Room generates.
 */
package com.seldatra.ilisten.story.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.GoodsEntity
import app.story.cache.entity.HotKeyEntity
import app.story.cache.entity.SearchHistoryEntity
import app.story.cache.entity.StoryEntity
import app.story.dao.SearchHistoryDao
import app.story.dao.FavoriteDao
import app.story.dao.HotKeyDao

/**
 * Raising version needs a matching Migration in StoryDBHelper, or Room fails on upgrade;
 * exportSchema false writes no schema file.
 */
@Database(entities = [
    StoryEntity::class,
    ChapterEntity::class,
    GoodsEntity::class,
    SearchHistoryEntity::class,
    HotKeyEntity::class,
], version = 4, exportSchema = false)
abstract class StoryDB: RoomDatabase() {
    abstract val hotKeyDao: HotKeyDao
    abstract val searchHistoryDao: SearchHistoryDao
    /**
     * Named storyDao but typed FavoriteDao; StoryDBHelper.getDao returns it.
     */
    abstract val storyDao: FavoriteDao
}
