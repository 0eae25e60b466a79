/*
 * Exposes favorite operations for stories and videos to other modules through a route and finds
 * the current user from SettingsAccessor on each call. The LiveData methods wrap StatusRepo
 * requests and reshape each Resource into a Favorite or a status code. The suspend methods choose
 * by content type: "V" uses the video calls and table, and any other type uses the story ones.
 * Adding and removing send the remote request first and change local state only after it succeeds.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.StatusRepo
import com.seldatra.ilisten.service.IFavoriteService
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import app.mine.repo.FavoriteAddRequest
import app.mine.repo.FavoriteRequest
import app.mine.repo.FavoriteStatusUpdater
import app.mine.repo.StoryStatusUpdater
import app.mine.repo.VideoFavoriteRemover
import app.mine.repo.saveVideoFavorite
import app.mine.repo.updateVideoStatus
import app.cache.model.Favorite
import app.settings.SettingsAccessor

@Route(path = "/mine/favorite")
class FavoriteServiceImpl : IFavoriteService {

    override fun init(context: Context) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFavorite(storyId: String): LiveData<Favorite> {
        // With no provider or no signed-in user, the call runs under user id "0".
        val userId = SettingsAccessor.provider?.userId ?: "0"
        // A Resource without data maps to null, which is why an unchecked cast is needed.
        // Otherwise isFavorite mirrors whether the request succeeded.
        return StatusRepo.isFavorite(storyId, userId).map { res ->
            res.data?.let {
                Favorite(it.userId, it.storyId).also { f ->
                    f.isFavorite = res.isSuccess
                }
            }
        } as LiveData<Favorite>
    }

    override fun countFavorites(storyId: String): LiveData<Int> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        return StatusRepo.favorite(storyId, userId).map { res ->
            when (res.status) {
                ResourceStatus.LOADING -> 0
                ResourceStatus.SUCCESS -> 1
                ResourceStatus.ERROR, ResourceStatus.FAILED -> -1
            }
        }
    }

    override fun remove(storyId: String): LiveData<Int> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        return StatusRepo.unFavorite(storyId, userId).map { res ->
            when (res.status) {
                ResourceStatus.LOADING -> 0
                ResourceStatus.SUCCESS -> 1
                ResourceStatus.ERROR, ResourceStatus.FAILED -> -1
            }
        }
    }

    /** Kept by the signed-in user: the local favorite row of the video ("V") or story. */
    override suspend fun isFavorite(contentId: String, contentType: String): Boolean {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        // This is an exact, case-sensitive match, so "v" or an empty type goes to the story table.
        return if (contentType == "V") {
            StatusRepo.favoriteVideoDao.findVideoFavorite(userId, contentId) != null
        } else {
            StatusRepo.favoriteDao.findFavorite(userId, contentId) != null
        }
    }

    override suspend fun addFavorite(contentId: String, contentType: String): Resource<Boolean> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        val result = if (contentType == "V") app.mine.repo.addFavorite(contentId, userId) else FavoriteAddRequest.send(contentId, userId)
        if (!result.isSuccess) {
            // Returns false because the content is still not a favorite.
            return Resource.failed(result.code, result.message, false)
        }
        if (contentType == "V") saveVideoFavorite(userId, contentId) else StoryStatusUpdater(contentId, userId).update()
        return Resource.success(true)
    }

    override suspend fun removeFavorite(contentId: String, contentType: String): Resource<Boolean> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        val result = if (contentType == "V") VideoFavoriteRemover.remove(contentId, userId) else FavoriteRequest(contentId, userId)()
        if (!result.isSuccess) {
            // Returns true because the content is still a favorite and no local row was touched.
            return Resource.failed(result.code, result.message, true)
        }
        if (contentType == "V") StatusRepo.updateVideoStatus(contentId, userId) else FavoriteStatusUpdater(contentId, userId)(null)
        return Resource.success(false)
    }

}
