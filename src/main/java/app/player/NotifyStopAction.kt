/*
 * Passes the task uri to its callback's onStart, skipping a null callback.
 */
package app.player

internal class NotifyStopAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onStart(task.uri)
    }
}
