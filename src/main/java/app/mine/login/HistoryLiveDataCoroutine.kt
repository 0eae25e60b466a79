/*
 * Fetches a page of play records through MineRepo's audio record method, using the pair's service
 * ids and page index, and emits the list to the LiveData scope.
 */
package app.mine.login

import androidx.lifecycle.LiveDataScope
import app.mine.bean.PocketDetail
import app.mine.repo.MineRepo

class HistoryLiveDataCoroutine(val event: Pair<String, Int>) {
    suspend operator fun invoke(emit: LiveDataScope<List<PocketDetail>>) {
        val serviceIds = event.first
        val pageIndex = event.second
        // Null becomes an empty list, so a value is still emitted.
        val value: List<PocketDetail> = MineRepo.getAudioPlayRecordList(serviceIds, pageIndex) ?: emptyList()
        emit.emit(value)
    }
}
