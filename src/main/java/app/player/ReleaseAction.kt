/*
 * Stops playback through the client's transport controls when invoked.
 */
package app.player

internal class ReleaseAction(private val client: MediaPlayerClient) : Function0<Unit> {
    override fun invoke() {
        client.transportControls.stop()
    }
}
