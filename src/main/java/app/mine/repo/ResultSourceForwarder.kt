/*
 * Makes this LiveData block follow every PocketTag resource that the given mediator holds.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.mine.bean.PocketTag
import app.repository.Resource

suspend fun LiveDataScope<Resource<PocketTag>>.forwardResult(result: MediatorLiveData<Resource<PocketTag>>) {
    emitSource(result)
}
