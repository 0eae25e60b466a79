/*
 * Shows the player panel for media that can be resumed. It uses the player's current media when
 * that has a story id. Otherwise it uses the panel's story, fetched off the main thread when
 * absent.
 */
package app.story.ui.dialog

import android.view.View
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.ui.view.PlayerPanel
import app.player.playback.PlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 检查是否有缓存的上次播放资源
suspend fun loadLastMedia(panel: PlayerPanel) {
    val cacheMedia: StoryMedia? = PlayerManager.getCurrentMedia()
    if (cacheMedia != null && cacheMedia.storyId != null) {
        PlayerPanel.loadCover(panel, PlayerManager.getCurrentMedia()?.uri)
        panel.playbackListener.update("", PlayerManager.getDuration(), -1)
        panel.visibility = View.VISIBLE
    } else {
        if (panel.story == null) {
            //无当前播放资源，获取最近资源
            panel.story = withContext(Dispatchers.IO) {
                fetchPlayService(panel)
            }
        }
        if (panel.story == null) {
            // With nothing to resume, the panel's visibility is left unchanged.
            return
        }
        PlayerPanel.loadCover(panel, panel.story!!.extra)
        panel.playbackListener.update("", PlayerManager.getDuration(), -1)
        panel.visibility = View.VISIBLE
    }
}
