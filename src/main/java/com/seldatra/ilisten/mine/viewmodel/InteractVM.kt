/*
 * Loads one user's interaction list through InteractManager and publishes each outcome through
 * result. A mutex makes overlapping loads run one after another. After a successful load of the
 * signed-in user's own list, the manager's last time is updated unless isUpdateLastTime is set.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.uc.InteractManager
import model.InteractItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InteractVM(private val userId: String) : ViewModel() {

    private val stateFlow: MutableStateFlow<Resource<InteractItem>> = MutableStateFlow(Resource.loading())
    val result: StateFlow<Resource<InteractItem>> = stateFlow.asStateFlow()

    private val manager by lazy { InteractManager() }
    /**
     * Serializes loadInteractions and its emit, so results reach the flow in the order the loads
     * ran.
     */
    private val listLock = Mutex()

    fun loadList(reset: Boolean, isUpdateLastTime: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: Resource<InteractItem> = listLock.withLock {
                // The emit happens inside the lock, before the caller sees the result.
                manager.loadInteractions(userId, reset).also { stateFlow.emit(it) }
            }
            // The last time is updated outside the lock, and only for the current account's own
            // list.
            if(result.isSuccess() && userId == AccountManager.currentUserId() && !isUpdateLastTime) {
                manager.updateLastTime()
            }
        }
    }

    class Factory(val userId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return InteractVM(userId) as T
        }
    }
}
