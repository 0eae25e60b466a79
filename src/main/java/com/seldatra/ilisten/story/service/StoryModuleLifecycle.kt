package com.seldatra.ilisten.story.service

import playback.PlaybackHandler
import playback.PlaybackListener

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.play.PlayEventListener
import com.seldatra.ilisten.story.treat.TreatHandler
import com.seldatra.ilisten.story.ui.listener.TimerController

/**
 * StoryModule 相关的初始化
 */
@Route(path = "/story/init", group = "__MODULE__story", priority = 1)
class StoryModuleLifecycle : ILifecycle {

    override fun init(context: Context?) {
    }

    override fun onInit(context: Context) {
        //播放器相关
        PlaybackManager.registerListener(PlaybackListener())
        PlaybackManager.addListener(PlayEventListener())
        PlaybackManager.addListener(TreatHandler())
        PlaybackManager.addListener(PlaybackHandler())

        //倒计时
        PlaybackManager.setTimerController(TimerController())
    }
}
