/*
 * Picks the first page PlayingActivity opens, using the PlayQueue result and the current media's
 * position2. It acts only while activity.firstLoad is true and clears the flag after acting. Later
 * results therefore never re-route, and a failure opens page -1.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.player.playback.PlayerManager
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.PlayQueue
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayStatusObserver(private val activity: PlayingActivity) : Observer<Resource<*>> {
    override fun onChanged(mResp: Resource<*>?) {
        when (mResp!!.status) {
            Status.SUCCESS -> {
                if (activity.firstLoad) {
                    val queue = mResp.data as PlayQueue?
                    val isVip: Boolean = PlayerManager.getCurrentMedia()?.position2 == 2
                    val isRadio: Boolean = PlayerManager.getCurrentMedia()?.position2 == 0
                    // Branch order matters: a missing queue is decided first, so isVip and playMode
                    // only count when a queue exists. Example: a null queue with position2 == 2
                    // opens page 2, not 1.
                    when {
                        queue == null && !isRadio -> activity.openTypedPage(2)
                        queue == null -> activity.openTypedPage(0)
                        isVip -> activity.openTypedPage(1)
                        isRadio -> activity.openTypedPage(0)
                        // Here queue is non-null. A playMode of 1 opens page 3, and any other
                        // value falls through to page 2.
                        queue.playMode == 1 -> activity.openTypedPage(3)
                        else -> activity.openTypedPage(2)
                    }
                    activity.firstLoad = false
                }
            }
            Status.ERROR, Status.FAILED -> {
                if (activity.firstLoad) {
                    activity.openTypedPage(-1)
                    activity.firstLoad = false
                }
            }
            // LOADING leaves firstLoad set, so the next SUCCESS or failure still does the one-time
            // routing.
            Status.LOADING -> Unit
        }
    }

}
