/*
 * Runs the action's onData callback with the response data. Callers must check that onData is set,
 * because the !! throws otherwise.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope

import app.base.common.network.resource.LoadAction

import com.seldatra.android.network.ResponseResult

internal suspend inline fun LiveDataScope<Boolean>.courseResultEmitBlock(
    action: LoadAction, result: ResponseResult
) {
    action.onData!!(result.data)
}
