package app.course.db.dao

import androidx.room.Dao

/**
 * Declares no queries yet; Room still generates an implementation for it.
 */
@Dao
interface CourseDao
