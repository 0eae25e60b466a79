/*
 * Updates the playing screen's favorite state from each non-null Favorite value and ignores nulls.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.cache.model.Favorite
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlaybackStateObserver<T>(private val activity: PlayingActivity) : Observer<T> {
    override fun onChanged(value: T) {
        (value as Favorite?)?.let {
            activity.setFavorite(it.isFavorite)
        }
    }
}
