/*
 * Forwards a MediatorLiveData into the scope through emitSource, so the scope's value follows it.
 */
package app.splash.preload

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

internal suspend fun <T> LiveDataScope<T>.emitFrom(result: MediatorLiveData<T>) {
    emitSource(result)
}
