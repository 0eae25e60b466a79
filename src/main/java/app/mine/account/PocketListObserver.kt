/*
 * Whenever the observed favorite list changes, posts a first-page request, with a null cursor and
 * size 10, to the pocket view model's statusRequest.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.mine.db.entity.FavoriteEntity
import com.seldatra.ilisten.mine.ui.PocketActivity

internal class PocketListObserver(private val activity: PocketActivity) : Observer<List<FavoriteEntity>> {
    override fun onChanged(list: List<FavoriteEntity>) {
        activity.pocketViewModel.statusRequest.postValue(Pair(null, 10))
    }

}
