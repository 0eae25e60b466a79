package com.seldatra.slip.repo

import com.seldatra.slip.repo.local.SlipDB

import androidx.room.Room
import com.seldatra.android.AppContext

/**
 * The one slip database of the process.
 */
object SlipStorage {
    @Volatile
    private var instance: SlipDB? = null

    fun db(): SlipDB =
        instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(AppContext.getContext(), SlipDB::class.java, "slip.db")
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
        }
}
