/*
 * Fetches the user's remaining lottery times, then shows a voucher dialog once, either to play or
 * to log in. A caller posts a pair to triggerLiveData, and switchMap turns it into a CourseRepo
 * request. The result reaches the single TreatStateObserver, which computes remainingTimes and
 * calls showTreatTips. That call pauses video, plays a voice prompt and opens the choice dialog
 * via IAppService. treatShown and needCheck are shared state that other code may read.
 */
package com.seldatra.android.course.treat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import com.alibaba.android.arouter.launcher.ARouter
import app.AppInfo
import app.player.AudioPlayer2
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import com.seldatra.android.course.R
import app.course.play.VideoPlayerManager
import app.course.treat.TreatRunnable
import com.seldatra.android.course.repo.CourseRepo
import app.player.config.Dimension
import app.stat.event.EventReporter
import app.settings.SettingsAccessor
import com.seldatra.ilisten.service.IAppService
import unnamed.CourseTreatRunnable

/**
 * 福利券管理
 */
object TreatManager {

    /**
     * The Int is passed to getLotteryTimes. The String is the description split in showTreatTips
     * and handed to TreatRunnable. Each new value starts a new request.
     */
    val triggerLiveData = MutableLiveData<Pair<Int, String?>>()

    /**
     * switchMap drops the previous request's LiveData when a new trigger arrives, so only the
     * latest request's result reaches the observer.
     */
    private val treatLiveData: LiveData<Resource<Dimension>> = triggerLiveData.switchMap { data ->
        CourseRepo.getLotteryTimes(data.first)
    }

    var remainingTimes = 0

    /**
     * Once true, the SUCCESS branch shows no more dialogs; nothing in this object sets it back to
     * false.
     */
    @JvmField
    var treatShown = false

    /**
     * Set to false when the dialog pauses a playing video.
     */
    var needCheck = true

    private var appService: IAppService? = null


    /**
     * Runs on first access to the object. Without an active observer, switchMap would never call
     * the repository. observeForever is never removed here, so the chain stays active for the life
     * of the process.
     */
    init {
        appService = ARouter.getInstance().navigation(IAppService::class.java)
        treatLiveData.observeForever(TreatStateObserver.instance)
    }

    // 检查登录用户,数据拉取完毕回调
    private class TreatStateObserver : Observer<Any?> {
        override fun onChanged(p0: Any?) {
            var data = p0 as Resource<Dimension>
            when (data.status) {
                Status.SUCCESS -> {
                    val wheel_desc = data.data?.width ?: 0
                    val remain_lottery = data.data?.height ?: 0
                    // For example, width 3 and height 1 give 2 remaining times and lead to the
                    // play dialog; 0 or less falls to the login branch.
                    remainingTimes = wheel_desc - remain_lottery
                    if (remainingTimes > 0) {
                        if (!treatShown) {
                            showTreatTips(false, triggerLiveData.value?.second ?: "")
                            treatShown = true

                            val context = AppInfo.getApplication()
                            EventReporter(context, "vpg_cqpopup").send()
                        }
                    } else {
                        // 未登录时提示去登录
                        val accessor = SettingsAccessor.provider
                        // In this branch remainingTimes is already 0 or less. Whether the login
                        // dialog appears depends only on the login state and treatShown.
                        if (accessor?.isLoggedIn != true &&remainingTimes<=0) {
                            if (!treatShown) {
                                showTreatTips(true, triggerLiveData.value?.second ?: "")
                                treatShown = true
                            }
                        } else {
                            appService?.logout()
                        }
                    }
                }
                Status.ERROR -> {
                    appService?.logout()
                }
                else -> {
                }
            }

        }

        /**
         * A single shared instance, so the observer registered in init is one object.
         */
        companion object {
            val instance: TreatStateObserver = TreatStateObserver()
        }
    }

    // 展示福利券
    private fun showTreatTips(goLogin: Boolean, description: String) {
        // Splits a description such as "5_12". treatId becomes the second part, "12"; with no
        // underscore it is empty.
        val times = description.split("_")
        val treatId = if (times.size > 1) {
            times[0]
            times[1]
        } else {
            ""
        }

        // 暂停视频播放
        if (VideoPlayerManager.isPlaying()) {
            // Cleared before pausing, so code that checks needCheck can tell this pause came from
            // the dialog.
            needCheck = false
            VideoPlayerManager.pausePlayback()
        }
        // 播放语音提示
        if (goLogin) {
            AudioPlayer2.playRaw(R.raw.daddy_treat_unlogin, 1, false, null)
        } else {
            AudioPlayer2.playRaw(R.raw.daddy_treat_login, 1, false, null)
        }
        appService?.run {
            val textMessage =
                if (goLogin) AppInfo.getApplication().getString(R.string.cos_treat_gologin_tips) else AppInfo.getApplication()
                    .getString(R.string.cos_treat_tips)
            val textButton = if (goLogin) AppInfo.getApplication().getString(R.string.cos_go_login) else AppInfo.getApplication()
                .getString(R.string.cos_go_play)

            // goLogin picks the message, the button text and the mode. TreatRunnable receives the
            // whole unsplit description.
            showChoiceDialog(
                textMessage,
                textButton,
                goLogin,
                TreatRunnable(description),
                CourseTreatRunnable.loginTask,
                CourseTreatRunnable.closeTask
            )
        }
    }

}
