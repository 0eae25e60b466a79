/*
 * Sends a "stopped" playback event built from PlayerManager's current position and media, and
 * keeps a user id and a play-clock flag as shared state.
 */
package app.player.playback

import app.AppInfo
import app.stat.event.EventBuilder
import com.seldatra.ilisten.story.play.StoryMedia

object PlaybackStats {
     @JvmField
     var userId: String = ""
     var playClockEnabled: Boolean = true

     fun reportStop() {
          // The position is in milliseconds and is truncated to whole seconds, so 90500 becomes
          // 90.
          val atTime: Long = PlayerManager.position / 1000L
          val audioId: String
          val chapterId: String
          var chapterSec: Long = 0
          val media: StoryMedia? = PlayerManager.currentMedia
          // With no current media, both ids are sent as empty strings and the chapter length as 0.
          if (media != null) {
               audioId = media.storyId ?: ""
               chapterId = media.chapterId ?: ""
               chapterSec = media.duration / 1000
          } else {
               audioId = ""
               chapterId = ""
          }

          // The chapter length in seconds is sent twice, as total_time and again as chapter_sec.
          val builder: EventBuilder = EventBuilder(AppInfo.application, "audio_playcontrol", "1")
               .putLong("total_time", chapterSec).put("obj_type", "audio")
               .putLong("at_time", atTime).put("event_type", "stopped")
               .put("audio_id", audioId)
               .put("chapter_id", chapterId)
               .putLong("chapter_sec", chapterSec)
          builder.send()
     }

     fun setUserId(userId: String) {
          this.userId = userId
     }
}
