/*
 * Deferred action that, when invoked, logs under AUDIO a download's key, URL, source file and
 * exception message.
 */
package app.player

import app.common.log.AppLog

public class ExceptionLogger(private val task: DownloadTask, private val error: Exception) : () -> Unit {
    public override fun invoke() {
        AppLog.debug("AUDIO", "download, Exception, k={0}, url={1}, file={2}, e={3}", *arrayOf(task.key, task.uri, task.sourceFile?.absoluteFile, error.message))
    }
}
