/*
 * Handles each request result for StoryNetworkObserver, sharing its mediator, dbSource and action.
 * When switchSource returns true, the result is emitted at once if the action has no saveResult.
 * Otherwise a liveData built from StoryResultEmitBlock is added to the mediator and observed by
 * StorySourceSwitcher. On failure it emits a failed resource with the server or error message and
 * the mapped data, or else the local fallback.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import base.extension.live.resource.emitFailed
import base.extension.live.resource.emitResult
import base.extension.live.resource.switchSource
import base.util.live.mapper.DataMapper
import com.seldatra.android.network.ResponseResult

class StoryResultObserver(
    val outer: StoryNetworkObserver,
    val fallback: Any?,
) : Observer<ResponseResult> {
    override fun onChanged(result: ResponseResult) {
        val switchResult = outer.mediator.switchSource(outer.dbSource, result, "r")
        if (switchResult) {
            if (outer.action.saveResult == null) {
                outer.mediator.emitResult(
                    outer.action,
                    result,
                    "Resource.success(\n      \u2026                        )"
                )
                // Returning here skips the save path.
                return
            }

            // 保存本地数据
            val saveSource: LiveData<Any?> = liveData(block = StoryResultEmitBlock(this, result))
            outer.mediator.addSource(saveSource, StorySourceSwitcher(this, saveSource, result))
        } else {
            outer.mediator.emitFailed(
                result.code,
                if (result.message.isNullOrEmpty()) result.error.message else result.message,
                (if (result.data != null) DataMapper.mapData(outer.action, result) else null) ?: fallback,
                "Resource.failed(\n       \u2026               } ?: data)"
            )
        }
    }

}
