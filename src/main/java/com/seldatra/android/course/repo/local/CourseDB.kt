/*
 * Room database at schema version 1 holding the video and goods tables, with schema export turned
 * off; all table access goes through courseDao().
 */
package com.seldatra.android.course.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.course.db.dao.CourseDao
import app.course.db.entity.GoodsEntity
import app.story.cache.entity.VideoEntity

/**
 * 课程相关DB
 */
@Database(
    entities = [VideoEntity::class, GoodsEntity::class],
    version = 1,
    exportSchema = false
)
abstract class CourseDB: RoomDatabase() {
    abstract fun courseDao(): CourseDao
}
