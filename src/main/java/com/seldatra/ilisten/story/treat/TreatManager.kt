/*
 * Runs a shared treat flow. Posting an (int, key) pair to requestLiveData fetches lottery times
 * from StoryRepo, and TreatStateObserver, which always observes, receives the result. That
 * observer updates remainingTimes and alertShown and may call showTreatAlert. showTreatAlert plays
 * a sound cue, shows a choice dialog through the app service and sends a stat event. All state
 * lives in this singleton, so alertShown stays set until something resets it.
 */
package com.seldatra.ilisten.story.treat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.AppInfo
import app.stat.event.EventBuilder as StatEvent
import app.repository.Resource
import app.player.AudioPlayer2
import app.story.model.PageRange
import app.player.playback.PlaybackStats
import app.player.playback.PlayerManager
import story.treat.TreatRunnable
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import unnamed.StoryTreatRunnable

object TreatManager {

    var remainingTimes: Int = 0

    // 是否已弹过对话框
    var alertShown: Boolean = false

    /**
     * first goes to getLotteryTimes; second is the key that TreatStateObserver later passes to
     * showTreatAlert.
     */
    val requestLiveData: MutableLiveData<Pair<Int, String>> = MutableLiveData()

    /**
     * Observed forever inside apply, so every new request is fetched and handled even when no
     * screen is observing.
     */
    val resultLiveData: LiveData<Resource<PageRange>> = requestLiveData.switchMap {
        StoryRepo.getLotteryTimes(it.first)
    }.apply {
        observeForever(TreatStateObserver)
    }

    /**
     * Resolved once through ARouter; if it is null, the ?. calls skip the dialog and update
     * checks.
     */
    var appService: IAppService? = ARouter.getInstance().navigation(IAppService::class.java)

    fun showTreatAlert(goLogin: Boolean, key: String) {
        val list = key.split("_")
        // Splits the key into two ids. "12_34" gives ("12", "34") and "12" gives ("12", ""). Parts
        // after the second are dropped.
        val pair = if (list.size > 1) Pair(list[0], list[1]) else Pair(key, "")

        if (PlayerManager.isPlaying()) {
            PlayerManager.resumePlayback()
        }
        // goLogin selects the sound, both dialog texts and the dialog flag together.
        if (goLogin) {
            AudioPlayer2.playRaw(R.raw.daddy_treat_unlogin, 1, false, null)
        } else {
            AudioPlayer2.playRaw(R.raw.daddy_treat_login, 1, false, null)
        }
        appService?.showChoiceDialog(
            if (goLogin) AppInfo.application.getString(R.string.story_treat_gologin_tips)
            else AppInfo.application.getString(R.string.story_treat_tips),
            if (goLogin) AppInfo.application.getString(R.string.story_go_login)
            else AppInfo.application.getString(R.string.story_go_play),
            goLogin,
            TreatRunnable(key, pair),
            StoryTreatRunnable(0, pair),
            StoryTreatRunnable(1, pair),
        )

        // Reports the shown alert, using the split ids as the audio and chapter ids.
        val event = StatEvent(AppInfo.application, "treat_alert_show", "1", null)
        event.put("audio_type", "vip_audio")
        event.put("audio_id", pair.first)
        event.put("chapter_id", pair.second)
        event.put("refer", PlaybackStats.userId)
        event.send()
    }
}
