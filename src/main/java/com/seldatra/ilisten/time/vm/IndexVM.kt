/*
 * Decides once per signed-in user whether preset media must be loaded, and emits the outcome on
 * result. checkPreset fails with -101 when logged out. It posts a refresh event and fails with
 * -102 when the stored user id matches. Otherwise it fetches the preset list. A success or a 409
 * stores the user id so later calls stop early.
 */
package com.seldatra.ilisten.time.vm

import app.account.AccountManager
import api.IndexApi
import media.MediaItem
import media.MediaMapper
import event.EventBus
import app.repository.Resource
import event.RefreshEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.util.PreferenceStore as PrefStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class IndexVM : ViewModel() {
    private val resultState = MutableStateFlow<Resource<List<MediaItem>?>>(
        Resource.loading()
    )
    /**
     * Exposed as a SharedFlow but backed by a StateFlow, so each collector first receives the
     * latest value.
     */
    val result = resultState.asSharedFlow()

    /**
     * 记录当前用户已完成预设初始化
     */
    private fun saveStartTime() {
        val store = PrefStore.getInstance()
        store.putString("idd_time_start_by", AccountManager.userId())
    }

    /**
     * 检查预设数据是否已加载
     */
    fun checkPreset() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!AccountManager.isLogin()) {
                resultState.emit(Resource.failed(-101, "NO-LOGIN", null))
                return@launch
            }

            // The stored id is compared with the current one, so another user signing in on the
            // same device fetches the presets again.
            if (AccountManager.userId() == PrefStore.getInstance().getString("idd_time_start_by", "")) {
                postEvent()
                resultState.emit(Resource.failed(-102, "DONE", null))
                return@launch
            }
            val r = IndexApi().fetch()
            if (r.isSuccess()) {
                saveStartTime()
                val d = r.getData()
                val newItems = d?.list?.mapNotNull {
                    MediaMapper.fromDto(it)
                } ?: listOf()
                resultState.emit(
                    Resource.success(newItems)
                )
            } else {
                if (r.httpCode == 409) {
                    // 已初始化过，不用再处理了
                    saveStartTime()
                }
                // Failures also post the refresh event, as the early-exit path does.
                postEvent()
                resultState.emit(
                    Resource.failed(r.getCode(), r.getMessage(), null)
                )
            }
        }
    }

    /**
     * 发送刷新事件
     */
    fun postEvent() {
        EventBus.refreshEvents().post(RefreshEvent())
    }
}
