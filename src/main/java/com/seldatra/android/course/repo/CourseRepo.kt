package com.seldatra.android.course.repo

import app.course.db.CourseDatabaseHolder
import app.story.cache.entity.VideoEntity

/**
 * The course data: videos kept in the course database.
 */
object CourseRepo {

    suspend fun getVideosByIds(videoIds: List<String>): List<VideoEntity> =
        CourseDatabaseHolder.courseDao.getVideosByIds(videoIds)

    suspend fun getLocalVideo(videoId: String): VideoEntity? =
        CourseDatabaseHolder.courseDao.getVideo(videoId)

    suspend fun saveVideos(videos: List<VideoEntity>) {
        CourseDatabaseHolder.courseDao.insertVideos(videos)
    }
}
