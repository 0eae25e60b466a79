/*
 * Deletes the user's local favorite entry for the given video.
 */
package app.mine.repo

import com.seldatra.ilisten.mine.repo.StatusRepo

/**
 * 在本地数据库中同步该用户的视频收藏状态
 */
suspend fun StatusRepo.updateVideoStatus(videoId: String, userId: String) {
    StatusRepo.favoriteVideoDao.deleteVideoFavorite(videoId, userId)
}
