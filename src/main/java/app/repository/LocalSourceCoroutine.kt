/*
 * Emits the request's local data into the LiveData scope, or emits null when localFetch is unset.
 */
package app.repository

import androidx.lifecycle.LiveDataScope

/**
 * 获取本地数据
 */
suspend fun <DATA> LiveDataScope<DATA?>.localSource(action: ResourceRequest<DATA, *>) {
    val ld = action.localFetch
    val localData = ld?.invoke()
    emit(localData)
}
