package com.seldatra.ilisten.mine.service

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.StatusRepo
import com.seldatra.ilisten.service.IFavoriteService
import app.repository.Resource.ResourceStatus as Status
import app.cache.model.Favorite
import app.settings.SettingsAccessor

/**
 * ARouter resolves this service through this path, so callers break if it changes.
 */
@Route(path = "/mine/favorite")
class FavoriteServiceImpl : IFavoriteService {

    override fun init(context: Context) {
    }

    override fun getFavorite(storyId: String?): LiveData<Favorite?> {
        // With no provider or no signed-in user, "0" is used as the user id.
        val userId = SettingsAccessor.provider?.userId ?: "0"
        return StatusRepo.isFavorite(storyId, userId).map { res ->
            res.data?.let {
                Favorite(it.userId, it.storyId).also { f ->
                    f.isFavorite = res.isFavorite
                }
            }
        }
    }

    override fun add(storyId: String): LiveData<Int> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        return StatusRepo.favorite(storyId, userId).map { res ->
            when (res.status) {
                Status.LOADING -> 0
                Status.SUCCESS -> 1
                Status.ERROR -> -1
            }
        }
    }

    override fun remove(storyId: String): LiveData<Int> {
        val userId = SettingsAccessor.provider?.userId ?: "0"
        return StatusRepo.unFavorite(storyId, userId).map { res ->
            when (res.status) {
                Status.LOADING -> 0
                Status.SUCCESS -> 1
                Status.ERROR -> -1
            }
        }
    }

}
