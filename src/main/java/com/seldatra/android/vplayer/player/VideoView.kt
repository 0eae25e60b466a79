/*
 * Extends BaseVideoView so that each play-state and player-state change, once the base class has
 * handled it, is also sent to every listener in mVideoListener. The list is null until a caller
 * assigns one; until then removal and notification do nothing. The remaining members expose fields
 * of the base class: mCurrentPosition as seekPosition, the media player, and the player container.
 */
package com.seldatra.android.vplayer.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.seldatra.android.vplayer.exo.ExoMediaPlayer
import xyz.doikki.videoplayer.player.BaseVideoView

/**
 * The course player view, on top of dkplayer's BaseVideoView: state listeners kept in a list the
 * callers add to, the start position, and the player behind the view.
 */
open class VideoView<P : ExoMediaPlayer> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoView<P>(context, attrs, defStyleAttr) {

    open class SimpleOnStateChangeListener : BaseVideoView.SimpleOnStateChangeListener()

    interface StateCallback {
        fun onResume()
    }

    var mVideoListener: MutableList<SimpleOnStateChangeListener>? = null

    var stateCallback: StateCallback? = null

    // 开始播放时 seek 到的位置(毫秒)
    var seekPosition: Int
        get() = mCurrentPosition.toInt()
        set(value) {
            // The value is stored as a Long and read back as an Int, so positions beyond
            // Int.MAX_VALUE ms (about 24.8 days) are cut when read.
            mCurrentPosition = value.toLong()
        }

    val isPrepared: Boolean
        get() = mMediaPlayer != null && isInPlaybackState()

    val playerBridge: P
        get() = mMediaPlayer

    val keepScreenView: View
        get() = mPlayerContainer

    // 是否全屏
    val fullScreen: Boolean
        get() = isFullScreen

    fun removeVideoListener(listener: SimpleOnStateChangeListener) {
        mVideoListener?.remove(listener)
    }

    fun reset() {
        // reset is simply the base view's release.
        release()
    }

    public override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        // toList copies the list first, so a listener can remove itself or others during the
        // callback without a ConcurrentModificationException; listeners added during a callback
        // only get the next change.
        mVideoListener?.toList()?.forEach { it.onPlayStateChanged(playState) }
    }

    override fun setPlayerState(playerState: Int) {
        super.setPlayerState(playerState)
        mVideoListener?.toList()?.forEach { it.onPlayerStateChanged(playerState) }
    }
}
