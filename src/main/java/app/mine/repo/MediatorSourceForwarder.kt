/*
 * Makes this LiveData block follow every value of the given mediator.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

suspend fun LiveDataScope<Any>.forwardSource(result: MediatorLiveData<Any>) {
    emitSource(result)
}
