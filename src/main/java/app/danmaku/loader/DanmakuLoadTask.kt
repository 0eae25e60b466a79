/*
 * Holds the mutable paging state of one danmaku load, which DanmakuListCallback reads and updates,
 * along with the listener that receives its outcomes.
 */
package app.danmaku.loader

import android.util.Log
import app.network.request.HttpClient2
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem

class DanmakuLoadTask {

    var listener: DanmakuLoadListener? = null
    @JvmField
    var offset: Int = 0
    @JvmField
    var durationMs: Long = 0

    @JvmField
    var pageIndex: Int = 0
    @JvmField
    var failCount: Int = 0
    @JvmField
    var lastOffset = 0
    @JvmField
    var nextStartSecond = 0
    @JvmField
    var loading = false
    @JvmField
    var finished = false

    fun cancel() {
        if (loading) {
            logDebug("cancel tag:${pageIndex + offset}")
            // The request tag is pageIndex + offset as a decimal string, so page 2 with offset 30
            // gives "32".
            HttpClient2.request?.cancel((pageIndex + offset).toString())
            listener?.onCancel()
        }
        // The listener is cleared even when nothing was loading, so later callbacks notify no one.
        this.listener = null
    }

    fun logDebug(log: String) {
        Log.d("dmk_list", "dmk task->${log}")
    }

    interface DanmakuLoadListener {
        fun onCancel()
        fun onError(code: Int, message: String)
        fun onData(items: java.util.ArrayList<DanmakuItem>)
        fun onEmpty()
    }
}
