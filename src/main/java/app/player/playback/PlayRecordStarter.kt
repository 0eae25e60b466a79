/*
 * Builds a play-record snapshot for one story chapter at a given position and saves it in the
 * background on the IO dispatcher.
 */
package app.player.playback

import app.cache.model.CacheSnapshot
import app.settings.SettingsAccessor
import com.seldatra.ilisten.story.play.StoryMedia
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayRecordStarter(private val media: StoryMedia, private val position: Long) {
    fun start() {
        // Throws if the media has no story or chapter id, so nothing is saved.
        val storyId: String = media.storyId!!
        val chapterId: String = media.chapterId!!
        val snapshot = CacheSnapshot().also { cache ->
            cache.key = SettingsAccessor.provider?.userId ?: "0"
            cache.value = storyId
            cache.extra = chapterId
            // createdAt holds the playback position, while updatedAt holds the wall-clock time in
            // milliseconds.
            cache.createdAt = position
            cache.updatedAt = Calendar.getInstance().timeInMillis
        }
        // The save runs on a new coroutine scope, so start returns before the record is written.
        CoroutineScope(Dispatchers.IO).launch {
            PersistPlayRecordAction(snapshot).invoke()
        }
    }
}
