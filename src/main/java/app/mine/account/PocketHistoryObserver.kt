/*
 * Whenever the observed video favorite list changes, posts a first-page request, with a null
 * cursor and size 10, to the pocket view model's pageRequest.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.mine.db.entity.VideoFavoriteEntity
import com.seldatra.ilisten.mine.ui.PocketActivity

internal class PocketHistoryObserver(private val activity: PocketActivity) : Observer<List<VideoFavoriteEntity>> {
    override fun onChanged(list: List<VideoFavoriteEntity>) {
        activity.pocketViewModel.pageRequest.postValue(Pair(null, 10))
    }

}
