/*
 * Makes a LiveData builder mirror the given MediatorLiveData by emitting it as its source.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

//发送数据来源
class LiveSourceEmitter(val result: MediatorLiveData<Any?>) {
    suspend fun LiveDataScope<Any?>.emitSource() {
        emitSource(result)
    }
}
