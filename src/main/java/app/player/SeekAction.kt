/*
 * Seeks playback to a fixed millisecond position via transport controls.
 */
package app.player

internal class SeekAction(private val client: MediaPlayerClient, private val positionMs: Long) : Function0<Unit> {
    override fun invoke() {
        client.transportControls.seekTo(positionMs)
    }
}
