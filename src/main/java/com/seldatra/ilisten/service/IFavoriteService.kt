package com.seldatra.ilisten.service

import androidx.lifecycle.LiveData
import app.cache.model.Favorite
import app.repository.Resource
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Results come back as LiveData, so observe them rather than reading at once.
 */
interface IFavoriteService : IProvider {
    fun countFavorites(userId: String): LiveData<Int>
    fun getFavorite(storyId: String): LiveData<Favorite>
    fun remove(storyId: String): LiveData<Int>

    /** Whether the signed-in user keeps the content [contentId] of kind [contentType] ("A" story, "W" article, "V" video). */
    suspend fun isFavorite(contentId: String, contentType: String): Boolean

    /** Adds the content to the user's favorites; the result's data is the new state. */
    suspend fun addFavorite(contentId: String, contentType: String): Resource<Boolean>

    /** Removes the content from the user's favorites; the result's data is the new state. */
    suspend fun removeFavorite(contentId: String, contentType: String): Resource<Boolean>
}
