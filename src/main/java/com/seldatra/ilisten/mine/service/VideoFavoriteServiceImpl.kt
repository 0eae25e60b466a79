/*
 * Sends the current user's video favorite and unfavorite requests to StatusRepo and turns each
 * returned Resource LiveData into an Int stream. SUCCESS becomes 1, ERROR becomes -1, and any
 * other status becomes 0. Both methods share the same user-id fallback and the same status
 * mapping.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.StatusRepo
import com.seldatra.ilisten.service.IVideoFavoriteService
import app.repository.Resource
import app.settings.SettingsAccessor

@Route(path = "/mine/favoriteVideo")
class VideoFavoriteServiceImpl : IVideoFavoriteService {

    override fun init(context: Context?) {
    }

    /**
     * The user id falls back to "0" when there is no provider or it has no id. The mapped LiveData
     * reads the repo result only while it has an active observer.
     */
    override fun isFavorite(storyId: String): LiveData<Int> {
        //收藏
        val liveResult = StatusRepo.favoriteVideo(SettingsAccessor.provider?.userId ?: "0", storyId)
        //返回结果
        return liveResult.map {
            // Any status other than SUCCESS or ERROR maps to 0, so an observer can receive 0
            // before a final 1 or -1.
            return@map when (it.status) {
                Resource.ResourceStatus.SUCCESS -> 1
                Resource.ResourceStatus.ERROR -> -1
                else -> 0
            }
        }
    }

    /**
     * Uses the same user-id fallback and status-to-Int mapping as isFavorite, but sends the
     * unfavorite request.
     */
    override fun remove(storyId: String): LiveData<Int> {
        //取消收藏
        val liveResult = StatusRepo.unFavoriteVideo(SettingsAccessor.provider?.userId ?: "0", storyId)
        //返回结果
        return liveResult.map {
            return@map when (it.status) {
                Resource.ResourceStatus.SUCCESS -> 1
                Resource.ResourceStatus.ERROR -> -1
                else -> 0
            }
        }
    }
}
