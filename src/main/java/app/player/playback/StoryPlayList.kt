/*
 * A story play list that reports extra content only for a listed item with a non-empty extra, and
 * reports running only when PlayerManager's client has a running player.
 */
package app.player.playback

import app.player.playlist.PlayList
import com.seldatra.ilisten.story.play.StoryMedia

class StoryPlayList : PlayList<StoryMedia>() {

    override suspend fun checkExtra(id: String): Boolean {
        val mi = find(id)
        return !mi?.extra.isNullOrEmpty()
    }

    override suspend fun checkRunning(): Boolean {
        return PlayerManager.playerControl.player?.isRunning() == true
    }
}
