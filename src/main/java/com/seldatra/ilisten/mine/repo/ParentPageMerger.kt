/*
 * Merges local data and a network reply for the parent page into one MediatorLiveData. The local
 * source is observed once, and the validator or an AbsentLiveData source decides whether the
 * network reply is needed. A successful reply is converted to success directly, or through
 * ParentPageResultObserver when the action carries a suspend block. A failed reply becomes a
 * failed state.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.base.core.repository.network.NetworkAction
import app.extra.shared.tools.util.NetworkResourceUtil
import app.support.helper.resource.ResourceHelper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class ParentPageMerger(
    val target: MediatorLiveData<Any?>,
    val source: LiveData<Any?>,
    val action: NetworkAction,
    val fallback: LiveData<Any?>? // 网络请求数据
) : Observer<Any?> {
    override fun onChanged(b: Any?) {
        // Removing the source makes this decision run once per merger; later local values reach
        // target only through the observer added below.
        target.removeSource(source)

        // For example, a non-absent source whose validator rejects b keeps inRemote false, so
        // local data is served as is.
        val inRemote = (source is AbsentLiveData || action.validator(b))

        // 无需请求时直接使用本地数据
        if (!inRemote) {
            target.addSource(source) { newData ->
                ResourceHelper.setSuccess(newData, "Resource.success(newData)", target)
            }
        } else {
            // 没有网络请求时直接返回当前数据
            if (fallback == null) {
                ResourceHelper.setSuccess(b, "Resource.success(data)", target)
                return
            }

            // A loading state is posted only when local data exists to show meanwhile.
            b?.let {
                ResourceHelper.setLoading(it, "Resource.loading(data)", target)
            }
            target.addSource(fallback) { data ->
                val r = data as ResponseResult<*>
                if (ResourceHelper.removeSourceAndCheckSuccess(target, fallback, r, "r")) {// 请求成功
                    when (val block = action.suspendBlock) {
                        null -> ResourceHelper.setConvertedSuccess(
                            action,
                            r,
                            "Resource.success(\n      \u2026                        )",
                            target
                        )
                        else -> {
                            // The liveData builder starts the suspend block only while target is
                            // active; the Boolean it yields is ignored later and serves only to
                            // trigger the next step.
                            val converted: LiveData<Boolean> = liveData {
                                emit(block(r))
                            }
                            target.addSource(converted, ParentPageResultObserver(this, converted, r))
                        }
                    }
                } else {
                    // The reply's own message wins unless it is null or empty, in which case the
                    // error's message is used.
                    val message = if (r.message.isNullOrEmpty()) r.error?.message else r.message
                    // The failed state keeps the converted reply data if any, else the local value
                    // b, so the page can still show something.
                    ResourceHelper.setFailed(
                        r.code,
                        message,
                        (r.data?.let { NetworkResourceUtil.convertResultData(action, r) } ?: b),
                        "Resource.failed(\n       \u2026               } ?: data)",
                        target
                    )
                }
            }
        }
    }
}
