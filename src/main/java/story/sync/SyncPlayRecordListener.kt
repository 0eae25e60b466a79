/*
 * A timer listener that asks the story repository's sync service to download play records. It does
 * this when a start arrives with state 1 or 2, and on every skip.
 */
package story.sync

import app.player.TimerListener
import com.seldatra.ilisten.story.repo.StoryRepo

class SyncPlayRecordListener : TimerListener {
    override fun onStart(mediaId: String, state: Int, position: Long) {
        // Any other start state triggers nothing, and nothing happens while the sync service is
        // null.
        if (state == 1 || state == 2) {
            StoryRepo.syncPlayRecordService?.downloadRecords()
        }
    }

    override fun onTick(seconds: Int) {}

    override fun onEnd(mediaId: String, position: Long, status: Int, message: String?) {}

    override fun onSkip(mediaId: String) {
        StoryRepo.syncPlayRecordService?.downloadRecords()
    }

    override fun onMediaChanged(newMediaId: String, oldMediaId: String?) {}
}
