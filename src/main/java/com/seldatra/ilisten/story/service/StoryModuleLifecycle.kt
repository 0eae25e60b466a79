package com.seldatra.ilisten.story.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import app.player.playback.PlayerManager as PlaybackManager

/**
 * StoryModule 相关的初始化
 */
@Route(path = "/story/init", group = "__MODULE__story", priority = 1)
class StoryModuleLifecycle : ILifecycle {

    override fun init(context: Context?) {
    }

    override fun onInit(context: Context) {
        //播放器相关: creating PlayerManager connects the player and registers its own relays (PlaybackEventRelay;
        // PlayerEventDispatcher with the play events, the treat on -102 and the record saver); a timer's end is PlayClockListener's.
        PlaybackManager.playerControl
    }
}
