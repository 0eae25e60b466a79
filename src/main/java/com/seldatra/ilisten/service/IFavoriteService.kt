package com.seldatra.ilisten.service

import androidx.lifecycle.LiveData
import app.cache.model.Favorite
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Results come back as LiveData, so observe them rather than reading at once.
 */
interface IFavoriteService : IProvider {
    fun countFavorites(userId: String): LiveData<Int>
    fun getFavorite(storyId: String): LiveData<Favorite>
    fun remove(storyId: String): LiveData<Int>
}
