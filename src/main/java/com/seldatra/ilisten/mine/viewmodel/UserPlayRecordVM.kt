/*
 * Holds the play-record list for a tabbed screen. Tab 0 reads the local or per-user history from
 * the repository, and other tabs read a routed recent-play service filtered by content type.
 * loadRecords chooses the source from the tab and cancels the other tab's job. It then collects a
 * flow on the IO dispatcher. When the user is logged in and refresh is set, it also starts a
 * remote sync whose callback sets synced and reloads. Each collector checks the shared tabType
 * before emitting, so a source the user has switched away from does not overwrite the list.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import config.FeatureFlags
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.ResultCallback
import com.seldatra.ilisten.mine.record.repo.PlayRecordRepo
import com.seldatra.ilisten.service.IRecentPlayService
import com.seldatra.ilisten.service.ISyncPlayRecordService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import model.PlayRecordConverter
import model.PlayRecordItem
import com.alibaba.android.arouter.launcher.ARouter
import router.RouterHelper

class UserPlayRecordVM : ViewModel() {
    private val repo by lazy { PlayRecordRepo() }

    /**
     * null means nothing has loaded yet, which is different from an empty list.
     */
    private val recordsState = MutableStateFlow<List<PlayRecordItem>?>(null)
    val records: StateFlow<List<PlayRecordItem>?> = recordsState.asStateFlow()

    // 已与远程同步过记录
    var synced = false
    // 当前选项卡
    private var tabType = 0

    private var historyJob: Job? = null
    private var recentJob: Job? = null

    /**
     * Tab 0 is history, tabs 1, 2 and 3 map to "A", "V" and "C", and any other value maps to "B",
     * so tab 7 gives "B".
     */
    fun loadRecords(limit: Int = 50, refresh: Boolean = true, tab: Int = 0){
        this.tabType = tab
        if(this.tabType == 0) {
            // Stops the typed collector so only the history flow keeps feeding recordsState.
            recentJob?.cancel()
            loadLocalPlayHistory(limit)
            // 登录时同步服务器数据一次
            if (AccountManager.isLoggedIn()) {
                if (refresh) {
                    syncRecords()
                }
            }
        } else {
            historyJob?.cancel()
            val contentType = when (tab) {
                1 -> "A"
                2 -> "V"
                3 -> "C"
                else -> "B"
            }
            loadTypeRecentPlayList(limit, contentType)
            if (AccountManager.isLoggedIn()) {
                if (refresh) {
                    syncTypeRecords(limit, contentType)
                }
            }
        }
    }
    /**
     * 加载最近播放记录
     */
    fun loadLocalPlayHistory(limit: Int = 50) {
        historyJob?.cancel()
        historyJob = viewModelScope.launch(Dispatchers.IO) {
            // 登录时读取用户的记录，未登录时读取本地记录
            val flow = if (FeatureFlags.isAllTypeHistory()) {
                if (AccountManager.isLoggedIn()) {
                    repo.observeUserRecords(AccountManager.getUserId(), limit)
                } else {
                    repo.observeLocalRecords(limit)
                }
            } else {
                if (AccountManager.isLoggedIn()) {
                    repo.observeUserRecordsByType(uid = AccountManager.getUserId(), type = "A", limit = limit)
                } else {
                    repo.observeLocalRecordsByType(type = "A", limit = limit)
                }
            }
            // collectLatest drops work on an older list once a newer one arrives, and the tabType
            // check discards results after the user leaves tab 0.
            flow.map { list -> list.map(PlayRecordConverter::fromPlayHistory) }.collectLatest { items ->
                if (tabType == 0) recordsState.emit(items)
            }
        }
    }

    /**
     * 加载按类型的最近播放列表
     */
    fun loadTypeRecentPlayList(size: Int, contentType: String) {
        recentJob?.cancel()
        recentJob = viewModelScope.launch(Dispatchers.IO) {
            RouterHelper.getService(IRecentPlayService::class.java)
                .observeRecentPlays(contentType, size)
                .map { list -> list.map(PlayRecordConverter::fromRecentPlay) }
                .collectLatest { items ->
                    val current = when (tabType) {
                        1 -> "A"
                        2 -> "V"
                        3 -> "C"
                        else -> "B"
                    }
                    if (contentType == current) recordsState.emit(items)
                }
        }
    }

    fun syncRecords() {
        ARouter.getInstance().navigation(
            ISyncPlayRecordService::class.java
        ).sync("record", object : ResultCallback<Boolean?> {
            // Failure is ignored, so synced keeps its value and the list keeps showing the data
            // already loaded.
            override fun onFailure(result: Boolean?) {

            }

            override fun onSuccess(result: Boolean?) {
                synced = true
                // Reloads with a fixed limit of 50, whatever limit the caller used.
                loadLocalPlayHistory(50)

            }
        })
    }

    fun syncTypeRecords(limit: Int, contentType: String) {
        // The trailing callback sets synced and restarts the typed collection with the same limit
        // and type.
        RouterHelper.getService(ISyncPlayRecordService::class.java).syncByType(
            bookType = contentType
        ){
            synced = true
            loadTypeRecentPlayList(limit, contentType)
        }
    }

    /**
     * Stops both collection jobs before the base class clears.
     */
    override fun onCleared() {
        historyJob?.cancel()
        recentJob?.cancel()
        super.onCleared()
    }
}
