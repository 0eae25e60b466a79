package app.main.core.player.manager

import xyz.doikki.videoplayer.player.PlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig

/**
 * The video session settings the course detail sets before its player view is added: the player
 * type and the display (screen scale) mode go to dkplayer's config; looping is applied to each view
 * the view manager takes. cacheEnabled is kept for the player; the ExoPlayer behind it streams
 * without a disk cache.
 */
class SessionConfig private constructor(builder: Builder) {
    val looping: Boolean = builder.looping
    val cacheEnabled: Boolean = builder.cacheEnabled
    val displayMode: Int = builder.displayMode
    val playerFactory: PlayerFactory<*>? = builder.playerFactory

    /** dkplayer's config for the player type and display mode. */
    fun toViewConfig(): VideoViewConfig {
        val builder = VideoViewConfig.newBuilder().setScreenScaleType(displayMode)
        playerFactory?.let { builder.setPlayerFactory(it) }
        return builder.build()
    }

    class Builder {
        internal var looping = false
        internal var cacheEnabled = false
        internal var displayMode = 0
        internal var playerFactory: PlayerFactory<*>? = null

        fun setLooping(looping: Boolean) = apply { this.looping = looping }

        fun setPlayerType(factory: PlayerFactory<*>) = apply { this.playerFactory = factory }

        fun setCacheEnabled(enabled: Boolean) = apply { this.cacheEnabled = enabled }

        fun setDisplayMode(mode: Int) = apply { this.displayMode = mode }

        fun build(): SessionConfig = SessionConfig(this)
    }
}
