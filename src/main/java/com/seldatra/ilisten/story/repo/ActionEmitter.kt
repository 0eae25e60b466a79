/*
 * Builds a liveData block that runs the action's fetch and emits its result; a null fetch or a
 * null result emits nothing.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import base.common.framework.repository.action.LoadAction
import com.seldatra.android.network.ResponseResult

/**
 * 网络请求
 */
fun ActionEmitter(
    action: LoadAction,
): suspend LiveDataScope<ResponseResult>.() -> Unit = {
    action.fetch?.invoke()?.let {
        emit(it)
    }
}
