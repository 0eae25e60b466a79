/*
 * Passes the task uri to its callback's onComplete, skipping a null callback.
 */
package app.player

internal class NotifyCompleteListenerAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onComplete(task.uri)
    }
}
