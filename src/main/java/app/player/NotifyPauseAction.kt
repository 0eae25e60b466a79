/*
 * Passes the task uri to its callback's onPause, skipping a null callback.
 */
package app.player

internal class NotifyPauseAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onPause(task.uri)
    }
}
