/*
 * Opens the Room database file "course.db" the first time this object is accessed, so
 * AppInfo.application must already be set by then; the DAO getter reads the current database on
 * every call.
 */
package app.course.db

import androidx.room.Room
import app.AppInfo
import app.course.db.dao.CourseDao
import com.seldatra.android.course.repo.local.CourseDB

object CourseDatabaseHolder {
    var database: CourseDB =
        Room.databaseBuilder(AppInfo.application, CourseDB::class.java, "course.db")
            .build()

    /**
     * Not cached, so a replacement assigned to database is used on the next access.
     */
    val courseDao: CourseDao
        get() = database.courseDao()
}
