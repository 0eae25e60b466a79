/*
 * Loads a paged list of users tied to one object, identified by objId and objType, and publishes
 * it as a state flow that starts in the loading state. Each loadData call launches a coroutine on
 * the IO dispatcher. That coroutine can optionally refresh the service and then emits the fetched
 * page. Factory supplies the constructor arguments when the view model is created.
 */
package com.seldatra.ilisten.time.vm

import model.ActionUserInfo
import paging.PagedResult
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.time.uc.ObjUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ActionUserVM(val objId: String, val objType: Int) : ViewModel() {
    private val service by lazy {
        ObjUserService(objId, objType)
    }
    /**
     * Makes concurrent loadData calls wait for one another, so one call's refresh and fetch never
     * overlap with another call's.
     */
    private val listLock = Mutex()

    private val mutableState =
        MutableStateFlow<Resource<PagedResult<ActionUserInfo>>>(Resource.loading())

    val state = mutableState.asStateFlow()

    /**
     * refresh() runs on IO under the same lock as the fetch, and finishes before it.
     */
    fun loadData(refresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            listLock.withLock {
                if (refresh) {
                    service.refresh()
                }
                mutableState.emit(service.fetch())
            }
        }
    }

    /**
     * Needed because the view model has constructor arguments that the default no-argument factory
     * cannot supply.
     */
    class Factory(private val objId: String, private val objType: Int) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ActionUserVM(objId, objType) as T
        }
    }

}
