/*
 * Builds the single app-wide StoryDB over story.db and hands out its DAOs. Opening a file at
 * schema 1, 2 or 3 runs the chained migrations in order. Each migration only adds columns with
 * defaults, so existing rows stay valid. The database is built when this object is first accessed,
 * so AppInfo.application must be set before any DAO getter is called.
 */
package com.seldatra.ilisten.story.repo.local

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.AppInfo
import app.story.dao.SearchHistoryDao
import app.story.dao.FavoriteDao
import app.story.dao.HotKeyDao

object StoryDBHelper {

    // from 1 to 2
    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite can add a NOT NULL column to a table with rows only when it has a default, so
            // existing stories get can_follow -1.
            database.execSQL("ALTER TABLE tb_story  ADD COLUMN can_follow INTEGER NOT NULL DEFAULT -1")
        }
    }

    // from 2 to 3
    private val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both price columns start at 0 for goods rows that already exist.
            database.execSQL("ALTER TABLE tb_goods  ADD COLUMN goods_notvip_discount_price INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE tb_goods  ADD COLUMN goods_vip_discount_price INTEGER NOT NULL DEFAULT 0")
        }
    }

    // from 3 to 4
    private val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing goods rows become buyable, with allow_buy 1.
            database.execSQL("ALTER TABLE tb_goods  ADD COLUMN allow_buy INTEGER NOT NULL DEFAULT 1")
        }
    }

    /**
     * Room chains the migrations by version, so a version-2 file runs 2→3 and then 3→4 when it is
     * first opened.
     */
    private val database: StoryDB = Room.databaseBuilder(
        AppInfo.application,
        StoryDB::class.java,
        "story.db"
    ).addMigrations(migration1To2).addMigrations(migration2To3).addMigrations(migration3To4).build()

    fun getDao(): FavoriteDao {
        return database.storyDao
    }

    fun getHotKeyDao(): HotKeyDao {
        return database.hotKeyDao
    }

    fun getSearchHistoryDao(): SearchHistoryDao {
        return database.searchHistoryDao
    }
}
