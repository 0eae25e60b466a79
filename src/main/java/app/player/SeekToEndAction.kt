/*
 * Sends the media controller a custom jump-to-end command carrying an end margin in milliseconds;
 * skipped when no controller exists.
 */
package app.player

import android.os.Bundle

class SeekToEndAction(
    private val client: MediaPlayerClient,
    private val marginEndMs: Long
) : Function0<Unit> {
    override fun invoke() {
        val extras = Bundle()
        extras.putLong("EXTRA_LONG_MEDIA_OFFSET_MS", marginEndMs)
        client.mediaController?.sendCommand("com.seldatra.android.player.ACTION_PLAYER_TO_END", extras, null)
    }

}
