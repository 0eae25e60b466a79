/*
 * Exposes cold flows that read and change an item's favorite state through a service found lazily
 * via RouterHelper. Both flows run on Dispatchers.IO.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import com.seldatra.ilisten.service.IFavoriteService
import app.repository.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import router.RouterHelper

class FavoriteVM : ViewModel() {
    private val service by lazy {
        RouterHelper.getService(IFavoriteService::class.java)
    }

    fun flowFetchFavoriteState(contentId: String, contentType: String): Flow<Resource<Boolean>> =
        flow {
            emit(Resource.loading())
            // Errors are turned into a failed Resource with code -1, so the collector sees no
            // exception.
            runCatching {
                service.isFavorite(contentId, contentType)
            }.onSuccess {
                emit(Resource.success(it))
            }.onFailure {
                emit(Resource.failed(-1, it.message, false))
            }
        }.flowOn(Dispatchers.IO)

    fun flowPostFavorite(contentId: String, targetFavorite: Boolean, contentType: String): Flow<Resource<Boolean>> =
        flow {
            // Emits the service result directly without a loading state, and service exceptions
            // reach the collector.
            emit(if (!targetFavorite) {
                service.removeFavorite(contentId, contentType)
            } else {
                service.addFavorite(contentId, contentType)
            })
        }.flowOn(Dispatchers.IO)
}
