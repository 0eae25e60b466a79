/*
 * Marks a story as a user's favorite, reusing an existing row so its other fields are kept, and
 * stamps updatedAt with the current epoch milliseconds before inserting.
 */
package app.mine.repo

import app.mine.db.entity.FavoriteEntity
import com.seldatra.ilisten.mine.repo.StatusRepo
import java.util.Calendar

class StoryStatusUpdater(private val storyId: String, private val userId: String) {
    suspend fun update() {
        val favoriteDao = StatusRepo.favoriteDao
        val fEntity = favoriteDao.findFavorite(userId, storyId)
            ?: FavoriteEntity()
        fEntity.userId = userId
        fEntity.storyId = storyId
        fEntity.updatedAt = Calendar.getInstance().timeInMillis
        favoriteDao.insertFavorite(fEntity)
    }
}
