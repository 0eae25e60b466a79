package com.seldatra.android.vplayer.player

import xyz.doikki.videoplayer.player.VideoViewConfig

/**
 * Holds the player views by tag; the config goes to dkplayer's VideoViewManager, which the views
 * read it from.
 */
class VideoViewManager private constructor() {

    val videoViews: LinkedHashMap<String, VideoView<*>> = LinkedHashMap()

    fun add(videoView: VideoView<*>, tag: String) {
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

        @JvmStatic
        fun instance(): VideoViewManager = sInstance
    }
}
