/*
 * Handles the result of starting a new cast session. On success it marks the cast as playing and
 * prepares the shared ControlManager. It then starts the cast runnable, callback and progress
 * poller on background threads, resolves a start position on the main thread and seeks there, and
 * sends a join event. On failure it marks the cast stopped and posts the error text.
 */
package app.course.projection

import android.util.Log
import app.AppInfo
import app.cast.api.CastControlCallback
import app.cast.control.CastExecutors
import app.cast.control.CastProgressPoller
import app.cast.control.ControlManager
import app.cast.control.ScreenCastCallback
import app.cast.control.ScreenCastRunnable
import app.cast.log.CastLogger
import app.course.play.VideoPlayerManager
import app.stats.event.EventBuilder
import com.seldatra.android.course.viewmodel.VideoProjectionVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor

class NewPlayCastCallback(private val viewModel: VideoProjectionVM) : CastControlCallback {
    override fun onSuccess() {
        ControlManager.getInstance().castState = ControlManager.CastState.PLAYING
        val manager = ControlManager.getInstance()
        manager.prepare()
        manager.ready = true
        CastLogger.log(
            "",
            "initScreenCastCallback",
            2
        )
        Thread(ScreenCastRunnable(manager)).start()
        // 启动投屏回调
        manager.screenCastCallback =
            ScreenCastCallback(
                manager,
                manager.context
            )
        // The callback is stored on the manager before it runs, so the manager holds the running
        // instance; the poller below follows the same order.
        CastExecutors.getInstance().executor.execute(manager.screenCastCallback)
        manager.progressPoller =
            CastProgressPoller(
                manager,
                manager.handler
            )
        CastExecutors.getInstance().executor.execute(manager.progressPoller)
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.castError.postValue(Pair(true, true))
            // -1 means no position is pending. It is replaced by the createdAt of the current
            // media's last play item, loaded on the IO dispatcher, or by 0 when there is no such
            // item.
            if (viewModel.pendingSeek == -1L) {
                val currentVideoPlayRecord =
                    withContext(Dispatchers.IO) {
                        VideoPlayerManager.getLastPlayItem(VideoPlayerManager.currentMediaId)
                    }
                viewModel.pendingSeek = currentVideoPlayRecord?.createdAt ?: 0L
            }
            // pendingSeek is divided by 1000 and floored, so 12345 becomes a seek to 12.
            viewModel.seekTo(floor(viewModel.pendingSeek.toDouble() / 1000).toLong())
            Log.e("handControlProgress", "progress newPlayCastRemoteContent: ${viewModel.pendingSeek / 1000}")
        }
        EventBuilder(
            AppInfo.application,
            "treat_join",
            "1",
            null
        ).apply {
            put("video_id", VideoPlayerManager.currentMediaId)
            put("chapter_id", VideoPlayerManager.currentUrl)
            put("result", "succeed")
        }.send()
    }

    /**
     * The code argument is ignored; only the error text reaches castError, and a null error is
     * formatted as "null".
     */
    override fun onFailure(code: Int, error: String?) {
        ControlManager.getInstance().castState = ControlManager.CastState.STOPED
        viewModel.castError.postValue(
            Pair(
                false, String.format(
                    "New play cast remote content failed %s",
                    error
                )
            )
        )
    }
}
