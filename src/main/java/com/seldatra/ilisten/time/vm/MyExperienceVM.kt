/*
 * Holds an experience screen's state as flows for the UI to collect: load sets the list state and
 * republishes the type, closeAddDialog marks the add dialog closed, and loadAimData fetches a
 * user's list through ExperienceService as a Resource. Each method launches on Dispatchers.IO in
 * viewModelScope, so its emissions arrive after the call has returned.
 */
package com.seldatra.ilisten.time.vm

import app.repository.Resource
import model.AimModel as ExperienceItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.time.uc.ExperienceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MyExperienceVM: ViewModel() {
    /**
     * replay = 1 lets a collector that subscribes later still receive the last emitted type.
     */
    private val typeFlow = MutableSharedFlow<Int>(replay = 1)
    val typeStateFlow = typeFlow.asSharedFlow()
    private val listState = MutableStateFlow(-1) // -1：未初始化
    val listFlow = listState.asStateFlow()

    private val service by lazy { ExperienceService() }

    private val addDialogState = MutableStateFlow(-1) // -1：初始状态，1：弹窗关闭
    val addDialogFlow = addDialogState.asStateFlow()

    /**
     * Stays null until loadAimData first runs, then shows loading, followed by success with the
     * list or failed with the service message.
     */
    private val aimData = MutableStateFlow<Resource<List<ExperienceItem>>?>(null)
    val aimFlow = aimData.asSharedFlow()

    fun closeAddDialog() { // 关闭添加按钮弹窗
        viewModelScope.launch(Dispatchers.IO) {
            addDialogState.emit(1)
        }
    }

    fun load(type: Int?) { // 加载经历数据
        viewModelScope.launch(Dispatchers.IO) {
            // 无类型或类型 14：只更新列表状态，不发送类型
            if (type == null || type == 14) {
                // The list state becomes 0 for an untyped load and 1 when a type is published
                // below.
                listState.emit(0)
                return@launch
            }

            listState.emit(1)
            typeFlow.emit(type)
        }
    }

    fun loadAimData(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            aimData.emit(Resource.loading())
            val res = service.fetchList(userId)
            if (res.isSuccess()) {
                val list = res.data
                aimData.emit(Resource.success(list))
            } else {
                aimData.emit(Resource.failed(res.message, null))
            }
        }
    }
}
