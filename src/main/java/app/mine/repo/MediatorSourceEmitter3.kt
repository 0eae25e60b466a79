/*
 * Makes a LiveData builder of PocketSummary resources mirror the held MediatorLiveData, and
 * emitSource replaces any source emitted before.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.mine.bean.PocketSummary
import app.repository.Resource

//发送数据来源
class MediatorSourceEmitter3(val result: MediatorLiveData<Resource<PocketSummary>>) {
    suspend fun LiveDataScope<Resource<PocketSummary>>.emitSource() {
        emitSource(result)
    }
}
