package com.evmeria.android.ilisten.tv.db.migration

import android.database.sqlite.SQLiteDatabase
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils

/**
 * The move of the old version's database (auido.db) to this version: pending until it has been
 * done once, or until there turned out to be nothing to move.
 */
object MigrationHelper {
    private const val KEY = "db_migration_done"

    @JvmStatic
    fun isPending(): Boolean = !PreferenceUtils.getBoolean(KEY, false)

    /** The old database is open: its records stay where they are, the move counts as done. */
    @JvmStatic
    fun markDone(db: SQLiteDatabase) {
        if (db.isOpen) {
            db.close()
        }
        setDone(true)
    }

    /** Sets whether the move is done; false (no old database) leaves nothing pending either. */
    @JvmStatic
    fun setDone(moved: Boolean) {
        PreferenceUtils.putBoolean(KEY, true)
        PreferenceUtils.putBoolean("db_migration_moved", moved)
    }
}
