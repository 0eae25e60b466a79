/*
 * Singleton observer of story-loading results that acts only when data is present and its flag is
 * true. On success it plays the story and chapter parsed from the media id, and on error it shows
 * a network-error toast. Other states do nothing.
 */
package app.story.service

import androidx.lifecycle.Observer
import app.common.log.AppLog
import app.ui.toast.ToastUtils
import app.player.playback.PlayerManager
import app.repository.Resource.ResourceStatus as RemoteStatus
import app.repository.Resource
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.play.StoryMedia

object PlayStateObserver: Observer<Resource<Pair<Boolean, String>>> {
    override fun onChanged(r: Resource<Pair<Boolean, String>>) {
        AppLog.debug("PLAY", "PlayerService, Loading story, $r", )
        r.data?.let {
            // return@let leaves only the let block, so a false flag skips both playback and the
            // toast.
            if (!it.first) {
                return@let
            }
            when (r.status) {
                RemoteStatus.SUCCESS -> {
                    val sid = StoryMedia.parseMediaId(it.second).first
                    val cid = StoryMedia.parseMediaId(it.second).second
                    PlayerManager.playChapter(sid, cid)
                }
                RemoteStatus.ERROR -> {
                    ToastUtils.show(R.string.str_play_err_network, 0)
                }
                else -> {
                }
            }
        }
    }

}
