/*
 * Starts playback of a media id through the media controller, passing the id and a start offset in
 * milliseconds as extras; does nothing without a controller.
 */
package app.player

import android.os.Bundle

internal class PlayMediaAction(
    private val client: MediaPlayerClient,
    private val mediaId: String,
    private val positionMs: Long
) : Function0<Unit> {
    override fun invoke() {
        val extras = Bundle()
        extras.putString("EXTRA_STRING_MEDIA_ID", mediaId)
        extras.putLong("EXTRA_LONG_MEDIA_OFFSET_MS", positionMs)
        client.mediaController?.transportControls?.playFromMediaId(mediaId, extras)
    }

}
