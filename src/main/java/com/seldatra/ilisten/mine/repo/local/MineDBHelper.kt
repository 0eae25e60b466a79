/*
 * Builds the single Room instance of MineDB, stored as mine.db, when this object is first touched,
 * and hands out its DAOs. Three migrations move an older file one step at a time up to version 4.
 * Room chains them, so a version 1 file runs all three in order. Each DAO getter asks the database
 * again on every access instead of keeping the result.
 */
package com.seldatra.ilisten.mine.repo.local

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.AppInfo

object MineDBHelper {

    /**
     * Existing play records get sync_at = -1. The new table is keyed by user and video, so it
     * keeps one row per user and video, holding the latest chapter and position.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE tb_play_record  ADD COLUMN sync_at INTEGER NOT NULL DEFAULT -1")
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_play_record` (`user_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `last_pos` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, `sync_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `video_id`))")
        }
    }

    /**
     * vip_status_desc has no default, so it reads as null on old account rows.
     */
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE tb_account  ADD COLUMN is_forever_vip INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE tb_account  ADD COLUMN vip_status_desc TEXT")
        }
    }

    /**
     * Room checks the resulting tables against the declared entities when it opens the file, so
     * these column names, types and keys must stay in step with the entity classes.
     */
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_favorite` (`user_id` TEXT NOT NULL, `video_id` TEXT NOT NULL , `updated_at` INTEGER NOT NULL DEFAULT 0 ," +
                    "PRIMARY KEY(`user_id`, `video_id`))")
        }
    }

    // Built after the migrations so that they are already initialized
    private val database: MineDB = Room.databaseBuilder(
        AppInfo.application,
        MineDB::class.java,
        "mine.db"
    )
        .addMigrations(MIGRATION_1_2)
        .addMigrations(MIGRATION_2_3)
        .addMigrations(MIGRATION_3_4)
        .build()

    val db get() = database
    val accountDao get() = database.accountDao()
    fun progressDao() = PlayProgressDao
    val favoriteDao get() = database.favoriteDao()
    val playRecordDao get() = database.playRecordDao()
    val cacheDao get() = database.playHistoryDao()
    val videoRecordDao get() = database.videoRecordDao()
    val videoFavoriteDao get() = database.videoFavoriteDao()
}
