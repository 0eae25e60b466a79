/*
 * Saves a play-record snapshot through PlayerManager's record service, doing nothing when that
 * service is null.
 */
package app.player.playback

import app.cache.model.CacheSnapshot

class PersistPlayRecordAction(private val snapshot: CacheSnapshot) {
    suspend operator fun invoke() {
        PlayerManager.playRecordService?.saveRecord(snapshot)
    }
}
