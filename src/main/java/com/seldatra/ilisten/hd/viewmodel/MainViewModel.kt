/*
 * Exposes startup data to the UI through two LoadRequest sources, for shell count and danmaku
 * config, and a preload LiveData built from MainRepo.getPreload. Posting any value to
 * preloadTrigger starts a fresh load, and switchMap then follows only the newest repository
 * LiveData. Each emitted Resource is converted to a PreloadInfo. On success, the update version is
 * also pushed to versionInfo as a side effect.
 */
package com.seldatra.ilisten.hd.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.viewmodel.transform.LoadRequest
import app.hd.startup.config.ConfigData as PreloadInfo
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig
import com.seldatra.ilisten.hd.repo.MainRepo
import com.seldatra.ilisten.hd.repo.api.result.ShellCountResult
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult

class MainViewModel(application: Application) : AndroidViewModel(application) {
    var shellCountSource: LoadRequest<Resource<ShellCountResult.DataBean>, Resource<ShellCountResult.DataBean>> = ShellCountSource()
    var dmkConfigSource: LoadRequest<Resource<DmkConfig>, Resource<DmkConfig>> = DmkConfigSource()

    /**
     * Posted from the preload mapping only when the Resource is SUCCESS and has data, so loading
     * or failed results leave it unchanged.
     */
    val versionInfo: MutableLiveData<UpdateInfoResult.VersionInfoBean> = MutableLiveData()

    val preloadTrigger = MutableLiveData<Int>()

    // Each trigger reloads the preload data and maps it to a PreloadInfo
    val preload: LiveData<Resource<PreloadInfo>> = preloadTrigger.switchMap {
        MainRepo.instance.getPreload().map {
            val data = it.data
            var preloadInfo: PreloadInfo? = null
            if (data != null) {
                if (it.status == Resource.ResourceStatus.SUCCESS) {
                    versionInfo.postValue(data.version)
                }
                // A PreloadInfo is built whenever data is present, even when the status is not
                // SUCCESS.
                val info = PreloadInfo()
                val settings = data.settings
                if (!settings?.member_url.isNullOrEmpty()) {
                    settings?.member_url
                }
                info.placeholder = data.intro_phrases?.pos_searchbar_placeholder
                info.vipBuyTitle = settings?.vip_buytitle
                info.vipAudioBuyFree = settings?.vip_audio_buyfree
                info.audioBuyTitle = settings?.audio_buytitle
                info.vipAudioBuy = settings?.vip_audiobuy
                info.noFreeBuy = settings?.nofree_buy
                info.audioBuyNoFree = settings?.audio_buy_nofree
                info.lotteryId = settings?.treat_lottery_lottery_id
                preloadInfo = info
            }
            // Status, error and message pass through untouched; data is null when the repository
            // gave none.
            Resource(it.status, preloadInfo, it.error, it.message)
        }
    }
}
