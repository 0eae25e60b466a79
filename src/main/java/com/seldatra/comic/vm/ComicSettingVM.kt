/*
 * Holds a comic's chapter setting, saves changes through UcService and publishes the auto-buy
 * value and selected index as flows. setSetting should come first: it supplies the comicId and the
 * setting that every update builds on, and updates with an empty comicId are rejected.
 */
package com.seldatra.comic.vm

import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.comic.uc.UcService
import com.seldatra.comic.vo.ChapterBody
import converter.ResourceConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ComicSettingVM : ViewModel() {

    private val ucService by lazy {
        UcService()
    }

    var comicId: String? = null
        private set
    private var setting = ChapterBody("", 3, false)

    val autoBuyFlow = MutableSharedFlow<Boolean>()
    val selectedFlow = MutableStateFlow(0)

    fun getSetting(): ChapterBody {
        return setting
    }

    fun setSetting(vo: ChapterBody) {
        this.comicId = vo.comicId
        this.setting = vo
    }

    suspend fun updateSetting(body: ChapterBody): Resource<Any?> {
        if (body.comicId.isEmpty()) {
            return Resource.failed(-1, "comicId empty", null)
        }
        val resource = ucService.saveSetting(body)
        // Only selected and autoBuy are copied into the local setting, and only after the server
        // accepts the save; autoBuyFlow subscribers then receive the new value.
        if (resource.isSuccess()) {
            setting.selected = body.selected
            setting.autoBuy = body.autoBuy
            autoBuyFlow.emit(setting.autoBuy)
        }
        return ResourceConverter.fromResponse(resource)
    }

    fun setSelected(index: Int) {
        selectedFlow.value = index
    }

    fun changeAutoBuyConfig(auto: Boolean) = flow {
        // Works on a copy so the local setting changes only if the save succeeds.
        val newSetting = setting.copy(autoBuy = auto)
        val res = updateSetting(newSetting)
        if (res.isSuccess()) {
            emit(Resource.success(setting.autoBuy))
        } else {
            emit(Resource.failed(res.code, res.message, null))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The save result is discarded, so a failure shows only as autoBuyFlow receiving no new value.
     */
    fun changeSetting(setting: ChapterBody) {
        viewModelScope.launch(context = Dispatchers.IO) {
            updateSetting(setting)
        }
    }
}
