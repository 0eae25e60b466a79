/*
 * Holds danmaku load results for observers. loadChapter creates a DanmakuLoadTask, attaches a
 * listener and sets the task's page, offsets and duration, but makes no start call itself. The
 * listener posts errors and first batches to listResult and later batches to appendResult,
 * choosing by whether itemsById is empty. It cancels the task once a batch comes back empty.
 */
package com.seldatra.ilisten.danmaku.viewmodel

import android.app.Application
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import app.danmaku.loader.DanmakuLoadTask
import app.repository.Resource
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem

class DanmakuViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Replaced on each loadChapter call. The listener reads this field when it cancels, so the
     * cancel reaches whatever task the field holds at that moment.
     */
    @JvmField
    var loader: DanmakuLoadTask? = null

    // 初始结果
    var listResult = MediatorLiveData<Resource<ArrayList<DanmakuItem>>>()

    // 追加结果
    var appendResult = MediatorLiveData<ArrayList<DanmakuItem>>()

    var itemsById = ArrayMap<String, DanmakuItem>()

    fun getDanmaku(id: String): DanmakuItem? {
        return itemsById[id]
    }

    fun loadChapter(chapterId: Int, startOffset: Int, durationMs: Long) {
        loader = DanmakuLoadTask()
        loader?.listener = object : DanmakuLoadTask.DanmakuLoadListener {
            override fun onCancel() {
            }

            override fun onError(errNo: Int, message: String) {
                listResult.postValue(Resource.error(errNo, message, null))
            }

            // An empty result goes through onData, so observers receive an empty list and the task
            // is then cancelled.
            override fun onEmpty() {
                val data = arrayListOf<DanmakuItem>()
                onData(data)
            }

            override fun onData(data: ArrayList<DanmakuItem>) {
                // 初始化
                if (itemsById.size == 0) {
                    listResult.postValue(Resource.success(data))
                    Log.d("dmk_list", "load init size:${data.size}")
                }
                // 追加
                else {
                    Log.d("dmk_list", "load append size:${data.size}")
                    appendResult.postValue(data)
                }
                // 加载结束条件：返回的数据为空
                if (data.size == 0) {
                    loader?.cancel()
                }
            }
        }
        loader?.logDebug("config mChapterId:$chapterId")
        loader?.pageIndex = chapterId
        loader?.let {
            // Both offsets start out equal to startOffset.
            it.lastOffset = startOffset
            it.offset = startOffset
            it.logDebug("config start:${it.lastOffset}")
        }
        loader?.durationMs = durationMs
    }
}
