/*
 * Reports a task's error code to its callback. Then, if the callback wants caching, it deletes the
 * task asynchronously with a message chosen by error code; unlisted codes delete nothing.
 */
package app.player

import android.text.TextUtils

internal class ErrorPlaybackAction(private val task: DownloadTask) : Function0<Unit> {
    override fun invoke() {
        task.callback?.onProgress(task.uri, task.errorCode)

        task.callback?.takeIf { it.shouldCache() }?.also {
            val code = task.errorCode
            when (code) {
                -502, -501, -401 -> task.deleteAsync(String.format("音频播放失败[%d%s]", code, if (TextUtils.isEmpty(task.errorMessage)) "" else ", ${task.errorMessage}"))
                -201, -213, -212, -211 -> task.deleteAsync(String.format("音频播放初始化失败[%d]", code))
                -403 -> task.deleteAsync("音频文件下载异常，播放失败")
                -402 -> task.deleteAsync("音频文件下载异常，请检查网络")
            }
        }
    }

}
