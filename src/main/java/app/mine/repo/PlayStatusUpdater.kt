/*
 * Records that a user favorited a video.
 */
package app.mine.repo

import app.mine.db.entity.VideoFavoriteEntity
import com.seldatra.ilisten.mine.repo.StatusRepo
import java.util.Calendar

suspend fun saveVideoFavorite(userId: String, videoId: String) {
    // A stored row for the same user and video is reused when found. Otherwise a new entity is
    // created. The row is stamped with the current time before it is inserted.
    StatusRepo.favoriteVideoDao.run {
        val vf =
            findVideoFavorite(userId, videoId) ?: VideoFavoriteEntity()
        vf.userId = userId
        vf.videoId = videoId
        vf.updatedAt = Calendar.getInstance().timeInMillis
        insertVideoFavorite(vf)
    }
}
