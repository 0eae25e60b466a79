/*
 * Passes the task uri to its callback's onFail, skipping a null callback.
 */
package app.player

internal class NotifyPreparedAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onFail(task.uri)
    }
}
