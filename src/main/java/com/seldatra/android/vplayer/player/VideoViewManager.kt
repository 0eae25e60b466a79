package com.seldatra.android.vplayer.player

import app.main.core.player.manager.SessionConfig
import xyz.doikki.videoplayer.player.VideoViewConfig

/**
 * Holds the player views by tag; the config goes to dkplayer's VideoViewManager, which the views
 * read it from.
 */
class VideoViewManager private constructor() {

    val videoViews: LinkedHashMap<String, VideoView<*>> = LinkedHashMap()

    fun add(videoView: VideoView<*>, tag: String) {
        sessionConfig?.let { videoView.setLooping(it.looping) }
        videoViews[tag] = videoView
    }

    fun getPlayer(tag: String): VideoView<*>? = videoViews[tag]

    fun release(tag: String) {
        videoViews.remove(tag)?.release()
    }

    companion object {
        private val sInstance: VideoViewManager by lazy { VideoViewManager() }

        @JvmStatic
        fun setConfig(config: VideoViewConfig?) {
            xyz.doikki.videoplayer.player.VideoViewManager.setConfig(config)
        }

        // The session settings of the course player; null until a page sets them.
        private var sessionConfig: SessionConfig? = null

        @JvmStatic
        fun setConfig(config: SessionConfig) {
            sessionConfig = config
            setConfig(config.toViewConfig())
        }

        @JvmStatic
        fun instance(): VideoViewManager = sInstance
    }
}
