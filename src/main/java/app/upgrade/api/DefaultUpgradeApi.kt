/*
 * Downloads a file with HttpClient2 into a ".tmp" file next to target. The FileCallback result is
 * translated into UpgradeListener calls: one final progress call and then success, or an error
 * with a code and message.
 */
package app.upgrade.api

import app.network.callback.FileCallback
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import com.seldatra.android.network.ResponseResult
import java.io.File

/**
 * Downloads the apk with the app's HTTP client; the url is used as given.
 */
class DefaultUpgradeApi : UpgradeApi {
    override fun download(url: String, target: File, listener: UpgradeListener) {
        // Creates any missing parent directories so the temporary file can be written.
        target.parentFile?.mkdirs()
        // The url goes in as the host with an empty path, and is then set whole so it is not
        // rebuilt.
        val request = HttpRequest(url, "")
        request.url = url
        HttpClient2.get(request, object : FileCallback(File(target.absolutePath + ".tmp")) {
            override fun onSuccess(result: ResponseResult<File>?) {
                // The file from the result, else the callback's own .tmp file. target itself is
                // not written here.
                val file = result?.data ?: this.target
                // Progress is reported only once, at the end, with total equal to downloaded.
                listener.onProgress(file.length(), file.length())
                listener.onSuccess(file.absolutePath)
            }

            override fun onFailure(result: ResponseResult<File>?) {
                // The code is -1 when there is no result.
                listener.onError(result?.code ?: -1, result?.message)
            }
        })
    }
}
