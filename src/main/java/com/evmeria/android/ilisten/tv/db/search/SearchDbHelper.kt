/*
 * Keeps past searches and each user's hot words in a local SQLite database opened on first use.
 * Searches are read back newest first; hot words are replaced per user in one transaction and read
 * back in their saved order. Every method works on the caller's thread, and the save methods run
 * their callback afterwards.
 */
package com.evmeria.android.ilisten.tv.db.search

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evmeria.android.ilisten.tv.base.MyApplication
import com.evmeria.android.ilisten.tv.bean.HotKeyWordBean
import com.evmeria.android.ilisten.tv.bean.SearchHistoryBean

/**
 * The TV app's search database: the searches made (newest first, one row per words) and the
 * last hot words of each user, for when the server can't be reached.
 */
object SearchDbHelper {
    /**
     * Built on first access, so the Application context must be ready by then; onUpgrade does
     * nothing.
     */
    private val db: SQLiteOpenHelper by lazy {
        object : SQLiteOpenHelper(MyApplication.getContext(), "tv_search.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // content is the primary key, so one row is kept per words.
                db.execSQL("CREATE TABLE history (content TEXT PRIMARY KEY, language INTEGER, timestamp INTEGER, type INTEGER, status INTEGER)")
                db.execSQL("CREATE TABLE keyword (user_id TEXT, keyword TEXT, highlight INTEGER, position INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /** Keeps [history]; [callback] (may be null) runs once it is kept. */
    fun saveHistory(history: SearchHistoryEntity, callback: Runnable?) {
        val values = ContentValues()
        values.put("content", history.content)
        values.put("language", history.language)
        values.put("timestamp", history.timestamp)
        values.put("type", history.type)
        values.put("status", history.status)
        // Replacing on a clash keeps one row per words, and its new timestamp moves it to the
        // front of getHistory.
        db.writableDatabase.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        callback?.run()
    }

    /** The newest [limit] searches, of [type] (null: any). */
    fun getHistory(type: Int?, limit: Int): List<SearchHistoryBean>? {
        val list = ArrayList<SearchHistoryBean>()
        // Only rows with status 1 are read.
        val where = if (type == null) "status = 1" else "status = 1 AND type = ?"
        // Arguments follow the placeholders in order: type 2, limit 10 gives ["2", "10"].
        val args = if (type == null) arrayOf(limit.toString()) else arrayOf(type.toString(), limit.toString())
        db.readableDatabase.rawQuery("SELECT content, language FROM history WHERE $where ORDER BY timestamp DESC LIMIT ?", args).use {
            while (it.moveToNext()) {
                list.add(SearchHistoryBean().apply {
                    content = it.getString(0)
                    language = it.getInt(1)
                })
            }
        }
        return list
    }

    /** Replaces the kept hot words of the users in [keywords]. */
    fun saveKeywords(keywords: List<SearchKeywordEntity>, callback: Runnable?) {
        val w = db.writableDatabase
        w.beginTransaction()
        try {
            // Every listed user's old words are deleted first; a null userId is stored and matched
            // as "".
            keywords.map { it.userId }.distinct().forEach { w.delete("keyword", "user_id = ?", arrayOf(it ?: "")) }
            // The list index becomes position, which getHotWords sorts by.
            keywords.forEachIndexed { i, k ->
                val values = ContentValues()
                values.put("user_id", k.userId ?: "")
                values.put("keyword", k.keyword)
                values.put("highlight", k.highlight)
                values.put("position", i)
                w.insert("keyword", null, values)
            }
            // Without this mark endTransaction rolls back, so a failure keeps the earlier words.
            w.setTransactionSuccessful()
        } finally {
            w.endTransaction()
        }
        // Runs only after the transaction ends without an exception.
        callback?.run()
    }

    /**
     * An unknown user gives an empty list, not null.
     */
    fun getHotWords(userId: String): List<HotKeyWordBean>? {
        val list = ArrayList<HotKeyWordBean>()
        db.readableDatabase.rawQuery("SELECT keyword, highlight FROM keyword WHERE user_id = ? ORDER BY position", arrayOf(userId)).use {
            while (it.moveToNext()) {
                list.add(HotKeyWordBean().apply {
                    keyword = it.getString(0)
                    is_highlight = it.getInt(1)
                })
            }
        }
        return list
    }
}
