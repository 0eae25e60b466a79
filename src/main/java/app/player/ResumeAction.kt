/*
 * Resumes playback through the client's transport controls when invoked.
 */
package app.player

class ResumeAction(private val client: MediaPlayerClient) : Function0<Unit> {
    override fun invoke() {
        client.transportControls.play()
    }
}
