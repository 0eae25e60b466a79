/*
 * Holds the state for the favourites screens. Each MutableLiveData selection or request feeds a
 * switchMap that loads from StatusRepo or MineRepo, so the UI sets an input and observes the
 * paired output. The local pocket and status lists are loaded once per selection through the
 * liveData coroutine builder. The remote audio and video lists and the audio detail records come
 * as LiveData straight from the repositories. A switchMap only subscribes to its input while its
 * output is observed, and each new input drops the previous source.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.mine.bean.PocketDetail
import app.settings.SettingsAccessor
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.repo.StatusRepo

/**
 * 收藏夹视图模型
 */
class PocketViewModel(application: Application) : AndroidViewModel(application) {
    val pocketSelection = MutableLiveData<Pair<String, Int>>()

    val statusSelection = MutableLiveData<Pair<String, Int>>()

    var detailSelection = MutableLiveData<Pair<String, Int>>()

    var pageSelection = MutableLiveData<Pair<String, Int>>()

    /**
     * Pairs the provider's userId with index, falling back to "0" when the provider or its userId
     * is null; every call sets a new value, so passing the same index again reloads the list.
     */
    fun selectPocket(index: Int) {
        pocketSelection.value = Pair(
            SettingsAccessor.provider?.userId ?: "0",
            index
        )
    }

    fun selectStatus(index: Int) {
        statusSelection.value = Pair(
            SettingsAccessor.provider?.userId ?: "0",
            index
        )
    }

    val pocketItems: LiveData<List<PocketDetail>> = pocketSelection.switchMap { input ->
        liveData<List<PocketDetail>> {
            emit(StatusRepo.loadPocketItems(input.first, input.second))
        }
    }

    // 状态收藏数据列表
    val statusItems: LiveData<List<PocketDetail>> = statusSelection.switchMap { input ->
        liveData<List<PocketDetail>> {
            emit(
                StatusRepo.loadStatusItems(
                    input.first, input.second
                )
            )
        }
    }

    var statusRequest: MutableLiveData<Pair<String?, Int>> = MutableLiveData()
    var statusResult = statusRequest.switchMap {
        StatusRepo.getFavoriteAudioList(it.first, it.second)
    }

    // 收藏->音频单集详情
    var statusDetails = detailSelection.switchMap { input ->
        MineRepo.observeAudioPlayRecords(input.first, input.second)
    }

    var pageRequest: MutableLiveData<Pair<String?, Int>> = MutableLiveData()
    var pageResult = pageRequest.switchMap {
        StatusRepo.getFavoriteVideoList(it.first, it.second)
    }

    /**
     * Local favourite videos, driven by pageSelection, separate from the remote pageRequest and
     * pageResult pair.
     */
    var pageItems = pageSelection.switchMap {
        StatusRepo.getFavoriteVideoLocal(it.first, it.second)
    }

}
