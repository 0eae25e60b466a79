/*
 * Loads an object's action detail and its option groups, tracks which options are checked, and
 * then cancels or submits the action. Call load first. It sets objId, objType and groups, which
 * cancel, option changes and submit all read. checkState is recomputed from the current detail and
 * the groups after each load and after each option change.
 */
package com.seldatra.ilisten.time.vm

import model.ActionDetail
import model.ActionGroup
import model.ActionOption
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.time.uc.UcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import event.EventBus
import event.RefreshEvent

class ActionVM : ViewModel() {
    private var objId: String = ""
    private var objType: Int = 14

    /**
     * Filled in load with each group's diffContent, keyed by group id; a duplicate id keeps the
     * last value.
     */
    private val diffContents = HashMap<String, String>()
    /**
     * onOptionChanged mutates these same option objects in place, and onSubmit sends them.
     */
    private var groups: List<ActionGroup>? = null
    private val mutableDetailState = kotlinx.coroutines.flow.MutableStateFlow<Resource<ActionDetail>>(Resource.loading())
    val detailState = mutableDetailState.asStateFlow()

    // first: every group has a checked option; second: the detail allows submitting
    private val mutableCheckState = MutableStateFlow<Pair<Boolean, Boolean>>(Pair(false, false))
    val checkState = mutableCheckState.asStateFlow()

    /**
     * Reads the detail's current value, so load emits the detail before calling this.
     */
    private suspend fun emitCheckState() {
        val detail = mutableDetailState.value.data

        mutableCheckState.emit(
            Pair(allGroupsSelected(), detail?.canSubmit() == true)
        )
    }

    private fun allGroupsSelected(): Boolean {
        // A null groups list gives false; an empty list gives true, because all() is vacuously
        // true.
        return groups?.all { hasSelectedOption(it) } ?: false
    }

    private fun hasSelectedOption(group: ActionGroup): Boolean {
        // An option whose checked is null counts as unchecked, as does a group with null options.
        return group.options?.any { it.checked == true } == true
    }

    private val ucService by lazy {
        UcService()
    }

    fun load(objId: String,objType: Int) {
        this.objId = objId
        this.objType = objType
        viewModelScope.launch(Dispatchers.IO) {
            val result = ucService.getDetail(objId,objType)
            groups = result.data?.groups?.filterIsInstance<ActionGroup>()
            groups?.forEach {
                diffContents[it.id] = it.diffContent
            }
            mutableDetailState.emit(result)
            emitCheckState()
        }
    }

    /**
     * A cold flow: the cancel request runs on each collection. On success it posts a RefreshEvent
     * after emitting (true, "").
     */
    fun onCancel() = flow {
        val result = ucService.cancel(objId,objType)
        if (!result.isSuccess()) {
            emit(Pair(false, result.message))
        } else {
            emit(Pair(true, ""))
            EventBus.favoriteChanges().post(RefreshEvent())
        }
    }.flowOn(Dispatchers.IO)

    fun onOptionChanged(option: ActionOption, isChecked: Boolean) = flow {
        // Before load, or for an option whose pid matches no group, the flow completes without
        // emitting.
        val group = (groups ?: return@flow).firstOrNull {
            option.pid == it.id
        } ?: return@flow

        // Example: in a single-choice group with A checked, checking B sets B true and A false. In
        // a multiple group, only the matched option changes.
        group.options?.forEach {
            if (it.id == option.id) {
                it.checked = isChecked
            } else if (!group.isMultiple()) {
                it.checked = false
            }
        }
        // The StateFlow is updated before true is emitted, so a collector reacting to true already
        // sees the new check state.
        emitCheckState()
        emit(true)
    }.flowOn(Dispatchers.IO)

    fun onSubmit() = flow {
        // Null or empty groups, as before load, yield (false, "EMPTY") without calling the
        // service.
        if (groups.isNullOrEmpty()) {
            emit(Pair(false, "EMPTY"))
            return@flow
        }

        val result = ucService.submit(objId, objType, groups!!)
        if (!result.isSuccess()) {
            emit(Pair(false, result.message))
        } else {
            emit(Pair(true, ""))
            EventBus.favoriteChanges().post(RefreshEvent())
        }
    }.flowOn(Dispatchers.IO)
}
