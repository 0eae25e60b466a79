/*
 * Room database holding the AdEntity and PullEntity tables, reached through two DAOs. The schema
 * is version 1, and no schema file is exported.
 */
package com.seldatra.android.ad.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.dao.AdDao
import app.cache.dao.PullDao
import app.cache.entity.AdEntity
import app.cache.entity.PullEntity

@Database(entities = [AdEntity::class, PullEntity::class], version = 1, exportSchema = false)
abstract class AdDB : RoomDatabase() {
    abstract fun adDao(): AdDao
    abstract fun adConfigDao(): PullDao
}
