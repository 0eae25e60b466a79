package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.evmeria.android.utils.FileUtil
import app.common.util.PreferenceStore
import com.seldatra.android.common.util.SizeFormatter
import com.seldatra.ilisten.mine.uc.CacheCleaner
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.service.ISettingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import router.RouterHelper

class UserAppSettingVM : ViewModel() {
    private val settingService by lazy { RouterHelper.getService(ISettingService::class.java) }

    /**
     * Holds an empty string until loadCacheSize first emits.
     */
    val cacheSizeFlow: MutableStateFlow<String> = MutableStateFlow("")
    val flagsFlow = MutableStateFlow<Map<String, Boolean>>(mapOf())

    fun isAudioFocusAlwaysHold(): Boolean {
        return settingService.isSettingOn()
    }

    fun setAudioFocusAlwaysHold(on: Boolean) {
        // The stored flag and the play service setting are inverses: always holding focus means
        // the player never releases it.
        PreferenceStore.getInstance().putBoolean("setting_audio_focus_always_hold_status", on)
        RouterHelper.getService(IPlayService::class.java).setReleaseAudioFocus(!on)
    }

    fun loadCacheSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val cacheDirs = arrayOf(
                AppContext.getStorage().getDir("http"),
                AppContext.getStorage().getDir("image"),
                AppContext.getStorage().getDir("media"),
            )

            var size = 0L
            cacheDirs.forEach {
                size += FileUtil.getFolderSize(it, true)
            }
            // The app's own cacheDir is added on top of the three storage dirs.
            size += FileUtil.getFolderSize(AppContext.getContext().cacheDir, true)

            cacheSizeFlow.emit(SizeFormatter.formatSize(size))
        }
    }

    fun loadFlags() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = HashMap<String, Boolean>()
            data["setting_listen_audio_status"] = settingService.isDarkMode()
            data["setting_listen_buyvoice_status"] = settingService.isAutoPlay()

            // The audio-focus key is present only when the service returns a value, so readers
            // must handle its absence.
            settingService.getSettingValue()?.let { status ->
                data["setting_audio_focus_always_hold_status"] = status
            }
            // Maps compare by content, so identical flags on a reload emit nothing new.
            flagsFlow.emit(data)
        }
    }

    fun setListenBuyVoice(on: Boolean) {
        PreferenceStore.getInstance().putBoolean("setting_listen_buyvoice_status", on)
    }

    fun setListenAudio(on: Boolean) {
        PreferenceStore.getInstance().putBoolean("setting_listen_audio_status", on)
    }

    /**
     * A cold flow: each collection runs the cleaning again on IO, and the emitted value only
     * signals completion.
     */
    fun cleanNormalCache(): Flow<Any> {
        return flow {
            CacheCleaner().clean()
            // loadCacheSize launches its own coroutine and returns at once, so emit(1) can arrive
            // before the new size is published.
            loadCacheSize()
            emit(1)
        }.flowOn(Dispatchers.IO)
    }
}
