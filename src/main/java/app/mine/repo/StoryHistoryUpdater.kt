/*
 * Writes the local favorite record for a user and story, using the current time as its update
 * time.
 */
package app.mine.repo

import app.mine.db.entity.FavoriteEntity
import com.seldatra.ilisten.mine.repo.StatusRepo
import java.util.Calendar

internal object StoryHistoryUpdater {

    // 更新故事收藏记录
    suspend fun update(storyId: String, userId: String) {
        val dao = StatusRepo.favoriteDao
        // Reuses the stored row if one exists and otherwise starts a new entity.
        val entity = dao.findFavorite(userId, storyId) ?: FavoriteEntity()
        entity.apply {
            this.userId = userId
            this.storyId = storyId
            // Current time in epoch milliseconds.
            updatedAt = Calendar.getInstance().timeInMillis
        }
        dao.insertFavorite(entity)
    }
}
