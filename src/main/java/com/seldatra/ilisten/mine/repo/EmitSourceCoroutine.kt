/*
 * Emits the LiveData built by the action's source factory; a null factory throws
 * NullPointerException.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveDataScope
import app.base.core.repository.network.NetworkAction

suspend fun <T : Any?> LiveDataScope<T>.emitSourceCoroutine(action: NetworkAction) {
    emitSource(action.sourceFactory!!())
}
