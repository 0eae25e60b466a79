/*
 * Deletes the locally stored favorite record matching one story and one user through the shared
 * status repository's DAO.
 */
package app.mine.repo

import com.seldatra.ilisten.mine.repo.StatusRepo

class FavoriteStatusUpdater(
    private val storyId: String,
    private val userId: String
) {
    suspend operator fun invoke(it: Any?) {
        StatusRepo.favoriteDao.deleteFavorite(storyId, userId)
    }
}
