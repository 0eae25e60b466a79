/*
 * Makes the scope mirror the given LiveData through emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope

suspend fun <T> ResultEmitter2(scope: LiveDataScope<T>, result: LiveData<T>) {
    scope.emitSource(result)
}
