/*
 * Declares the Room database of the personal-center module. It has six entity tables, for
 * accounts, favorites, play records, cache, video play records and video favorites, and one
 * abstract DAO accessor per group, which Room implements.
 */
package com.seldatra.ilisten.mine.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.AccountDao
import app.data.dao.CacheDao
import app.data.dao.FavoriteAudioDao
import app.data.dao.PlayRecordDao
import app.data.dao.VideoFavoriteDao
import app.data.dao.VideoRecordDao
import app.mine.db.entity.AccountEntity
import app.mine.db.entity.CacheEntity
import app.mine.db.entity.FavoriteEntity
import app.mine.db.entity.PlayRecordEntity
import app.mine.db.entity.VideoFavoriteEntity
import app.mine.db.entity.VideoPlayRecordEntity

/**
 * 个人中心本地DB
 */
@Database(
    entities = [
        AccountEntity::class,
        FavoriteEntity::class,
        PlayRecordEntity::class,
        CacheEntity::class,
        VideoPlayRecordEntity::class,
        VideoFavoriteEntity::class
   ],
    version = 4,
    exportSchema = false
)
/**
 * Raising the version needs a matching Migration registered in MineDBHelper, or Room fails when it
 * opens an existing older file.
 */
abstract class MineDB : RoomDatabase() {
    abstract fun accountDao(): AccountDao
    abstract fun favoriteDao(): FavoriteAudioDao
    abstract fun playRecordDao(): PlayRecordDao
    /**
     * MineDBHelper exposes this one as cacheDao.
     */
    abstract fun playHistoryDao(): CacheDao
    abstract fun videoRecordDao(): VideoRecordDao
    abstract fun videoFavoriteDao(): VideoFavoriteDao
}
