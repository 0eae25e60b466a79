/*
 * Hands the LiveData scope the favorite record the favorite service keeps for one keyword.
 */
package app.story.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import app.cache.model.Favorite
import com.seldatra.ilisten.service.IFavoriteService

class FavoriteSourceEmitter(val keyword: String, val favoriteService: IFavoriteService?) {
    suspend fun emit(liveData: LiveDataScope<Favorite>) {
        // Without a service, an empty MutableLiveData becomes the source, so nothing is emitted.
        val fv: LiveData<Favorite> = favoriteService?.getFavorite(keyword) ?: MutableLiveData<Favorite>()
        liveData.emitSource(fv)
    }
}
