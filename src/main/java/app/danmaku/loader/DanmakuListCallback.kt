/*
 * Handles the result of one danmaku page request for a DanmakuLoadTask. It clears the loading
 * flag, advances the task's paging state from the last item's start second and forwards the data,
 * the emptiness or the error to the task's listener.
 */
package app.danmaku.loader

import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuDataList
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import java.lang.reflect.Type

class DanmakuListCallback(val loader: DanmakuLoadTask) :
    BaseResultCallback<DanmakuDataList.DataList>() {
    /**
     * Gives Gson the full generic response type, which type erasure would otherwise lose.
     */
    override fun getType(): Type {
        return object : TypeToken<ResponseResult<DanmakuDataList.DataList?>?>() {}.type
    }

    override fun onSuccess(result: ResponseResult<DanmakuDataList.DataList>?) {
        loader.loading = false
        //结果列表
        val items = result?.data?.list
        // A null list ends here without any listener call.
        items?.let {
            if (it.size > 0) {
                // Keeps lastOffset at the smallest offset seen.
                if (loader.lastOffset > loader.offset) {
                    loader.lastOffset = loader.offset
                }
                val last: DanmakuItem = it[it.size - 1]
                val nextStartSecond = last.danmaku.StartSeconds.toInt()
                loader.logDebug("data size:${it.size} next start second:$nextStartSecond")
                // nextStartSecond only moves forward, so 40 stays 40 when the last item starts at
                // 35.
                if (loader.nextStartSecond < nextStartSecond) {
                    loader.nextStartSecond = nextStartSecond
                }
                //已经到音频尾部
                if (it.size < 5) {
                    // A page with fewer than 5 items counts as the end: nextStartSecond jumps to
                    // the duration, so 125500 ms gives 125.
                    loader.finished = true
                    loader.nextStartSecond = (loader.durationMs / 1000.0).toInt() // 到了尾部
                }
                loader.listener?.onData(it)
            } else {
                loader.logDebug("no more data:${loader.offset}")
                // 无数据
                loader.nextStartSecond = (loader.durationMs / 1000.0).toInt() // 到了尾部
                loader.listener?.onEmpty()
            }
        }
    }

    override fun onFailed(result: ResponseResult<DanmakuDataList.DataList>?) {
        loader.logDebug("onFailed:${loader.offset} ${result?.code}")
        loader.loading = false
        // Only the third failure finishes the task with a fixed network message, and other
        // failures pass the server message or an empty one.
        loader.failCount++
        if (loader.failCount == 3) {
            loader.finished = true
            loader.listener?.onError(result?.code ?: 0, "请检查网络连接")
        } else {
            loader.listener?.onError(result?.code ?: 0, result?.message ?: "")
        }
    }
}
