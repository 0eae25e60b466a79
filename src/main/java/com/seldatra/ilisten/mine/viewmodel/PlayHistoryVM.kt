/*
 * Exposes audio and video play history as LiveData. updateHistory and updateProgress put the
 * current user id and a status into a query. switchMap then starts a new liveData block that runs
 * the matching coroutine class for that pair. The user id falls back to "0" when there is no
 * provider or it returns null.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.mine.bean.PocketDetail
import app.mine.login.HistoryLiveDataCoroutine
import app.mine.login.VideoHistoryLiveDataCoroutine
import app.settings.SettingsAccessor

//播放记录
class PlayHistoryVM(application: Application) : AndroidViewModel(application) {

    val historyQuery = MutableLiveData<Pair<String, Int>>()
    val historyList: LiveData<List<PocketDetail>> =
        Transformations.switchMap(historyQuery) { (ownerId, vipStatus) ->
            liveData { HistoryLiveDataCoroutine(Pair(ownerId, vipStatus))(this) }
        }

    val progressQuery = MutableLiveData<Pair<String, Int>>()
    val progressList: LiveData<List<PocketDetail>> =
        Transformations.switchMap(progressQuery) { (ownerId, vipStatus) ->
            liveData { VideoHistoryLiveDataCoroutine(Pair(ownerId, vipStatus))(this) }
        }

    fun updateHistory(status: Int) {
        // Reads the id at call time, so a later sign-in needs another update call to take effect.
        val userId = SettingsAccessor.provider?.getUserId() ?: "0"
        historyQuery.value = Pair(userId, status)
    }

    fun updateProgress(status: Int) {
        val userId = SettingsAccessor.provider?.getUserId() ?: "0"
        progressQuery.value = Pair(userId, status)
    }
}
