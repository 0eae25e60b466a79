/*
 * Keeps a playlist of VideoMedia and a current position, publishes the chosen item through
 * currentVideo and relays changes and speed to every registered ControlComponent. It is also a
 * ControlComponent itself: once bindPlayer hands it a player, its playback-state callbacks copy
 * the reported width into the current media, and state 5 reports the item to the PlayListener and
 * moves on to the next one. Call setPlayList before playVideo, since playback positions are looked
 * up in that list.
 */
package com.seldatra.android.vplayer.exo.vm

import playerwrapper.ControlWrapper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.CopyOnWriteArrayList
import playermedia.VideoMedia
import playercontrol.ControlComponent
import playercontrol.ControlWrapperImpl

class VideoViewModel : ViewModel(), ControlComponent {
    companion object {
        const val TAG = "VIDEO"
    }

    private var player: ControlWrapperImpl? = null
    /**
     * Copy-on-write, so iterating or indexing during playback never sees a half-replaced list,
     * though every replacement copies the whole list.
     */
    private val mediaList: CopyOnWriteArrayList<VideoMedia> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * May become -1 when playVideo is given media that is not in the list; currentMedia is then
     * null.
     */
    private var currentIndex: Int = 0
    val currentMedia: VideoMedia?
        get() {
            return getItemAt(mediaList, currentIndex)
        }

    private val controlComponents by lazy {
        ArrayList<ControlComponent>()
    }

    private var videoWidth = 0

    val currentVideo = MediatorLiveData<VideoMedia>()

    val playbackState = MediatorLiveData<Int>()

    /**
     * A null list keeps the old items but resets the position to 0. A startIndex out of range is
     * ignored and keeps the previous position: with 3 items, startIndex 5 changes nothing.
     */
    fun setPlayList(videoList: List<VideoMedia>?, startIndex: Int?) {
        if (videoList != null) {
            mediaList.clear()
            mediaList.addAll(videoList)
            if (startIndex != null) {
                setCurrentIndex(startIndex)
                return
            }
        }
        currentIndex = 0
    }

    fun addControlComponent(iControlComponent: ControlComponent) {
        controlComponents.add(iControlComponent)
    }

    private fun notifyVideoChanged(videoMedia: VideoMedia?) {
        for (component in controlComponents){
            component.onVideoChanged(videoMedia)
        }
    }

    /**
     * Releases the bound player first, then plays the item after the current one; at the last item
     * it only logs.
     */
    private fun playNextVideo() {
        this.player?.release()
        val nextMedia = getItemAt(mediaList, currentIndex + 1)
        if (nextMedia != null) {
            playVideo(0, nextMedia)
        } else {
            Log.d(TAG, "playNextVideo::  no next data  ; currentPlayIndex=${currentIndex}")
        }
    }

    /**
     * A given videoMedia wins over index, which is then unused; playNextVideo relies on this by
     * passing 0.
     */
    fun playVideo(index: Int, videoMedia: VideoMedia? = null) {
        val media = videoMedia ?: getItemAt(mediaList, index)
        if (media != null) {
            // Media with no URL ends playback at once and leaves the current position unchanged.
            if (media.playUrl.isEmpty()) {
                playListener?.onPlayEnded()
                return
            }
            currentIndex = mediaList.indexOf(media)
            // The position is already moved before this check, so a refused item still becomes
            // currentMedia without being published.
            if (playListener != null && playListener?.canPlayNext() == false) {
                return
            }
            // postValue can run off the main thread; observers see only the latest value if
            // several are posted quickly.
            currentVideo.postValue(media)
            notifyVideoChanged(media)
            return
        }
        Log.d(TAG, "playVideo::  no videoMedia play")
    }

    /**
     * Drops components and listener but not the bound player.
     */
    fun release() {
        controlComponents.clear()
        playListener = null
    }

    private var playListener: PlayListener? = null

    fun setPlayListener(listener: PlayListener) {
        playListener = listener
    }

    interface PlayListener {
        fun onPlayVideo(url: String?)

        fun canPlayNext(): Boolean

        fun onPlayEnded()
    }

    //region CopyOnWriteArrayList 扩展
    private fun <T> getItemAt(copyOnWriteArrayList: CopyOnWriteArrayList<T>, index: Int): T? {
        // Bounds check turns out-of-range access into null: index 3 on a 3-item list returns null.
        if (index in 0 until copyOnWriteArrayList.size) {
            return copyOnWriteArrayList[index]
        }
        return null
    }

    private fun setCurrentIndex(index: Int) {
        if (index in 0 until mediaList.size) {
            currentIndex = index
        }
    }
    // endregion

    //region ControlComponent
    fun setSpeed(speed: Float) {
        // Nothing happens, not even the component notifications, until bindPlayer has supplied a
        // player.
        player?.apply {
            this.setSpeed(speed)
            controlComponents.forEach {
                it.onVideoSpeedChanged(speed)
            }
        }
    }

    override fun onVideoSpeedChanged(speed: Float) {
        Log.d(TAG,"onVideoSpeedChanged::  speed = $speed")
    }

    override fun getView(): View? = null

    /**
     * Other ControlWrapper types are ignored and leave any earlier player in place.
     */
    override fun bindPlayer(wrapper: ControlWrapper) {
        if (wrapper is ControlWrapperImpl) {
            player = wrapper
        }
    }

    override fun onControllerVisibilityChanged(isShowing: Boolean, anim: Animation?) {}

    override fun onFreezeLockStateChanged(isFreezed: Boolean) {}

    /**
     * Stored so the next state change can write it into the current media.
     */
    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
    }

    override fun onPlayStateChanged(playState: Int) {
        // Assigning value rather than posting requires the main thread.
        playbackState.value = playState
        when (playState) {
            -1 -> {
                currentMedia?.videoWidth = videoWidth
            }
            4 -> {
                currentMedia?.videoWidth = videoWidth
            }
            5 -> {
                currentMedia?.videoWidth = videoWidth
                // Reports the mediaId, not the URL, before advancing.
                playListener?.onPlayVideo(this.currentMedia?.mediaId)
                this@VideoViewModel.playNextVideo()
            }
            else -> {}
        }
    }

    override fun onBufferingChanged(playState: Int) {}

    override fun onVideoChanged(videoMedia: VideoMedia?) {
        super.onVideoChanged(videoMedia)
    }

    //endregion
}
