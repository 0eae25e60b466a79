package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import com.app.arch.mvvm.resource.LoadAction
import com.seldatra.android.network.ResponseResult

// Saves the fetched data, then signals that saving is done.
suspend fun LiveDataScope<Boolean>.emitNaviList(load: LoadAction, result: ResponseResult) {
    // Only reached when saveCallResult is set; emit runs after the save returns.
    val saveCallResult = load.saveCallResult!!
    saveCallResult(result.data)
    emit(true)
}
