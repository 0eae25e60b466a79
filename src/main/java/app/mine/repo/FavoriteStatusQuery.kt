/*
 * Reads the stored favorite record for one user and story.
 */
package app.mine.repo

import com.seldatra.ilisten.mine.repo.StatusRepo
import app.mine.db.entity.FavoriteEntity

/**
 * The DAO takes userId first.
 */
internal suspend fun FavoriteStatusQuery(storyId: String, userId: String): FavoriteEntity? = StatusRepo.favoriteDao.findFavorite(userId, storyId)
