/*
 * Passes the task uri to its callback's onPrepared, skipping a null callback.
 */
package app.player

internal class NotifyCompleteAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onPrepared(task.uri)
    }
}
