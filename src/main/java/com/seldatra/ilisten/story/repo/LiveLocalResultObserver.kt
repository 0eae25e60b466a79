/*
 * Handles each request result for LiveLocalNetworkObserver, sharing its mediator, dbSource and
 * action. On success it either emits the result at once or first saves result.data through the
 * action, then reads the data again via DataMapper and emits it. On failure it emits a failed
 * resource whose data is the mapped response data or else the local fallback. Each temporary
 * source is removed from the mediator once it fires.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import base.extension.live.resource.emitCheckedResult
import base.extension.live.resource.emitFailed
import base.extension.live.resource.emitResult
import base.extension.live.resource.emitSuccess
import base.extension.live.resource.switchSource
import base.util.live.mapper.DataMapper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

/**
 * Rest 返回后数据处理：Action回调、数据本地化存储、RestData转换（Rest => Live）
 */
class LiveLocalResultObserver(
    val outer: LiveLocalNetworkObserver,
    val fallback: Any?,
) : Observer<ResponseResult> {

    override fun onChanged(result: ResponseResult) {
        // The boolean returned by switchSource picks the branch: true goes on to direct emission
        // or saving, and false emits a failure.
        val switchResult = outer.mediator.switchSource(outer.dbSource, result, "r")
        if (switchResult) {
            // With no saveResult there is nothing to store, so the result is emitted as is and the
            // method returns.
            if (outer.action.saveResult == null) {
                outer.mediator.emitResult(
                    outer.action,
                    result,
                    "Resource.success(\n      \u2026                        )"
                )
                return
            }

            // 保存本地数据
            val saveSource = liveData {
                outer.action.saveResult!!(result.data)
                emit(true)
            }
            outer.mediator.addSource(saveSource, object : Observer<Any?> {
                override fun onChanged(saved: Any?) {
                    // Removed first so the follow-up runs once for this save.
                    outer.mediator.removeSource(saveSource)
                    val source = DataMapper.toLiveData(outer.action)
                    // An absent source means the action has no local data to read back, so the
                    // saved network result is emitted instead.
                    if (source is AbsentLiveData<*>) {
                        // 没有后续数据处理
                        outer.mediator.emitCheckedResult(
                            result,
                            "r",
                            outer.action,
                            result,
                            "Resource.success(\n      \u2026                        )"
                        )
                    } else {
                        outer.mediator.addSource(source) { d ->
                            // 所有流程结束，Emit最终数据
                            outer.mediator.emitSuccess(d, "Resource.success(d)")
                        }
                    }
                }
            })
        } else {
            // The message is the server message, or the error's message when that is null or
            // empty; the data falls back to the local value when the response data is null or maps
            // to null.
            outer.mediator.emitFailed(
                result.code,
                if (result.message.isNullOrEmpty()) result.error.message else result.message,
                (if (result.data != null) DataMapper.mapData(outer.action, result) else null) ?: fallback,
                "Resource.failed(\n       \u2026               } ?: data)"
            )
        }
    }

}
