/*
 * Sends onCacheComplete with the task uri, code 200 and realFile, if a callback exists.
 */
package app.player

internal class NotifyProgressAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onCacheComplete(task.uri, 200, task.realFile)
    }
}
