/*
 * Acts as the process-wide playback facade: its init builds a StoryPlayList and a
 * DefaultMediaPlayerClient wired to PlaybackEventRelay and PlayerEventDispatcher, creates a
 * StopRecordSaver and then connects. Callers go through it to play, pause, seek and skip, and most
 * of these commands are dropped while the client is not connected. The client and this object
 * share one StoryPlayList, so currentMedia and the "story_chapter" ids resolve against the same
 * items. The listener lists are read by the relay and the dispatcher, and lastPositions holds at
 * most one last-played entry written by the saver.
 */
package app.player.playback

import android.content.Context
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import app.AppInfo
import app.player.ConnectionListener
import app.player.DefaultMediaPlayerClient
import app.player.MediaPlayerClient
import app.player.PauseAction
import app.player.PlayMediaAction
import app.player.ResumeAction
import app.player.SeekAction
import app.player.PlayerCallback as PlaybackListener
import app.player.TimerListener
import app.player.config2.DebugConfig
import app.player.playlist.PlayList
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.repo.StoryRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

object PlayerManager {

    /**
     * Copy-on-write lists let a listener remove itself during dispatch, as the checkState listener
     * does, without breaking the iteration.
     */
    val playerListeners: MutableList<ConnectionListener> = CopyOnWriteArrayList()
    val mediaListeners: MutableList<TimerListener> = CopyOnWriteArrayList()
    val extraListeners: MutableList<PlaybackListener> = CopyOnWriteArrayList()

    /**
     * The JvmName keeps this getter's JVM signature apart from getCurrentMedia(), which would
     * otherwise clash with it.
     */
    val currentMedia: StoryMedia?
        @JvmName("currentMediaValue") get() = playList.currentItem

    fun getCurrentMedia(): StoryMedia? = currentMedia

    /**
     * A null id also matches when there is no current media or when its storyId is null.
     */
    fun isCurrentStory(id: String?): Boolean {
        return id == currentMedia?.storyId
    }

    fun isCurrentChapter(story: String, chapter: String?): Boolean {
        return isCurrentStory(story) && chapter == currentMedia?.chapterId
    }

    fun isMediaPlaying(id: String?): Boolean {
        if (id != null && currentMedia?.mediaId == id) {
            if (playerControl.isPlaying) {
                return true
            }
        }
        return false
    }

    fun isPlaying(): Boolean {
        return playerControl.isPlaying
    }

    /**
     * The position is estimated from the last playback state. While playing it is the stored
     * position plus elapsed time times speed: 10000 ms stored, with 2000 ms since the update at
     * speed 1.5, gives 13000. Otherwise it is the stored position, and it is 0 when the client is
     * not connected or has no state.
     */
    val position: Long
        get() {
            var currPos: Long = 0
            var lastPlayState: PlaybackStateCompat? = null
            if (playerControl.isConnected) {
                lastPlayState = playerControl.playbackState
            }
            if (lastPlayState != null) {
                if (lastPlayState.state == PlaybackStateCompat.STATE_PLAYING) {
                    val timeDiff = SystemClock.elapsedRealtime() - lastPlayState.lastPositionUpdateTime
                    val estimatedPosition = (lastPlayState.position + timeDiff * lastPlayState.playbackSpeed).toLong()
                    currPos = estimatedPosition
                } else {
                    currPos = lastPlayState.position
                }
            }
            return currPos
        }

    val duration: Int
        get() = playerControl.getPlayState()

    /**
     * With callNow, the new listener at once gets onStart with the current item, the current play
     * state and -1 as total.
     */
    fun addListener(listener: TimerListener, callNow: Boolean) {
        mediaListeners.add(listener)
        if (callNow) {
            val media = playList.currentItem
            if (media != null) {
                listener.onStart(media.mediaId, playerControl.getPlayState(), -1)
            }
        }
    }

    fun removeListener(listener: TimerListener) {
        mediaListeners.remove(listener)
    }

    fun resumePlayback() {
        if (playerControl.isConnected) {
            PauseAction(playerControl).invoke()
        }
    }

    // 播放上一次的
    fun resumeLastPlayed() {
        // With no saved entry playback is stopped; otherwise only the first entry of the
        // LinkedHashMap, in insertion order, is played from its saved position.
        if (lastPositions.isEmpty()) {
            if (playerControl.isConnected) {
                playerControl.transportControls.stop()
            }
        } else {
            for ((key, value) in lastPositions) {
                PlayerManager.playMedia(key, value)
                break
            }
        }
    }

    /**
     * Holds at most one entry after StopRecordSaver runs, because it clears the map before
     * writing; a save with again=true leaves the map empty.
     */
    val lastPositions: MutableMap<String, Long> = LinkedHashMap()

    var saveHandler: RecordSaver? = null

    lateinit var playerControl: MediaPlayerClient
    /**
     * Both services are looked up through ARouter when the object is first initialised, and either
     * may be null.
     */
    var playRecordService: IPlayRecordService? = ARouter.getInstance().navigation(IPlayRecordService::class.java)
    var appService: IAppService? = ARouter.getInstance().navigation(IAppService::class.java)
    /**
     * Set back to null on each onStart from PlayerEventDispatcher.
     */
    var lastPlayState: Int? = null

    lateinit var playList: PlayList<StoryMedia>

    fun playMedia(id: String, pos: Long) {
        val wasPlaying = isMediaPlaying(id)
        // The same media playing with pos -1 switches to pause. A different media, or a positive
        // pos, reports the stop of whatever is playing and then starts this media. The current
        // media playing with pos 0 does nothing.
        if (wasPlaying && pos == -1L) {
            val pause = PauseAction(playerControl)

            if (playerControl.isConnected) {
                pause.invoke()
            }
        } else if (!wasPlaying || pos > 0) {
            if (isPlaying()) {
                PlaybackStats.reportStop()
                StoryRepo.uploadUserAction(1)
            }
            val playMedia = PlayMediaAction(playerControl, id, pos)

            if (playerControl.isConnected) {
                playMedia.invoke()
            }
        }
    }

    fun playChapter(story: String, chapter: String, time: Long = -1, auto: Boolean = true) {
        val mediaId = story + '_' + chapter

        // Non-auto calls never pause the chapter that is already playing; with auto and the
        // default time of -1, calling again for the same chapter pauses it.
        if (!auto && isMediaPlaying(mediaId)) {
            return
        }

        playMedia(mediaId, time)
    }

    var playGroups: MutableList<StoryBundle> = mutableListOf()

    fun updatePlayList(list: List<StoryBundle>, story: String?, chapter: String?) {
        val media = mutableListOf<StoryMedia>()

        var hasStory = false
        for (bundle in list) {
            media.addAll(bundle.mediaList)

            // Set once any bundle's title matches the current story.
            hasStory = hasStory || isCurrentStory(bundle.title)
        }

        playGroups.clear()
        playGroups.addAll(list)

        // When the current story is among the new bundles, the current item is kept by its old
        // mediaId and the given story and chapter are ignored; otherwise the current item becomes
        // "story_chapter" only when both are non-empty.
        if (hasStory) {
            val oldMediaId = playList.currentItem?.mediaId
            playList.setItems(media)
            if (oldMediaId != null) {
                playList.setCurrent(oldMediaId)
            }
        } else {
            playList.setItems(media)
            if (!story.isNullOrEmpty() && !chapter.isNullOrEmpty()) {
                val mediaId = story + '_' + chapter
                playList.setCurrent(mediaId)
            }
        }
    }

    /**
     * Replaces the play list with [list] and plays the media at [index] (counted across the
     * bundles) from [progress]; an index outside the list starts nothing.
     */
    fun startPlay(list: List<StoryBundle>, index: Int, progress: Long, auto: Boolean) {
        // The index counts over the media of all bundles in a row, so bundles of 3 and 2 items
        // with index 4 pick the second bundle's second item; a media with no storyId or chapterId
        // also starts nothing.
        val media = list.flatMap { it.mediaList }.getOrNull(index) ?: return
        val story = media.storyId ?: return
        val chapter = media.chapterId ?: return
        updatePlayList(list, story, chapter)
        playChapter(story, chapter, progress, auto)
    }

    fun pause() {
        if (playerControl.isConnected) {
            playerControl.transportControls.pause()
        }
    }

    fun resume() {
        if (playerControl.isConnected) {
            ResumeAction(playerControl).invoke()
        }
    }

    fun playNext() {
        if (playerControl.isConnected) {
            playerControl.transportControls.skipToNext()
        }
    }

    fun playPrevious() {
        if (playerControl.isConnected) {
            playerControl.transportControls.skipToPrevious()
        }
    }

    fun seekTo(position: Int) {
        if (playerControl.isConnected) {
            SeekAction(playerControl, position.toLong()).invoke()
        }
    }

    // 取消定时：定时器停止后回到不限时
    fun cancelTimer() {
        playerControl.release()
    }

    fun isContentPlaying(storyId: String?): Boolean = isCurrentStory(storyId) && isPlaying()

    fun isChapterPlaying(storyId: String, chapterId: String?): Boolean = isCurrentChapter(storyId, chapterId) && isPlaying()

    /** The media of a chapter in the play list, or null when the list doesn't hold it. */
    fun findMedia(storyId: String, chapterId: String?): StoryMedia? = playList.find(storyId + '_' + chapterId)

    fun stop() {
        if (playerControl.isConnected) {
            playerControl.transportControls.stop()
        }
    }

    /**
     * Hands the player's state to [callback] before a play: 0 when it is connected, 2 once it has
     * connected, -1 when connecting fails.
     */
    fun checkState(context: Context, callback: (Int) -> Unit) {
        if (playerControl.isConnected) {
            callback(0)
            return
        }
        // The listener is one-shot: it removes itself on connect or on failure, while a disconnect
        // that comes before either leaves it registered.
        playerListeners.add(object : ConnectionListener {
            override fun onConnected() {
                playerListeners.remove(this)
                callback(2)
            }

            override fun onDisconnected() {}

            override fun onConnectFailed() {
                playerListeners.remove(this)
                callback(-1)
            }
        })
        playerControl.connect()
    }

    class StopRecordSaver : RecordSaver() {
        override fun saveRecord(again: Boolean) {
            super.saveRecord(again)
            val media = currentMedia

            if (media != null) {
                val mediaId = media.mediaId
                val pos = position
                val mediaInfo = playList.find(mediaId)
                if (mediaInfo != null) {
                    val storyId = mediaInfo.storyId
                    val chapterId = mediaInfo.chapterId
                    if (storyId != null && chapterId != null) {
                        // A play record is started only for a media found in the list that has
                        // both ids.
                        PlayRecordStarter(mediaInfo, position = pos).start()
                    }
                }

                // 替换为最新的
                val lastPos = position
                // The map is rebuilt with only this media; with again=true, as on stop, pause or
                // end, the entry is removed right after, which leaves the map empty.
                lastPositions.clear()
                lastPositions[mediaId] = lastPos
                if (again) {
                    lastPositions.remove(media.mediaId)
                }
            }
        }
    }

    /**
     * The play list exists before the client that shares it, and the listeners and the saver are
     * in place before connect, so the first connection callbacks and onStart find them.
     */
    init {
        val playList = StoryPlayList().apply {
            limit = 12
        }
        this.playList = playList
        DebugConfig.enabled = false

        // 创建播放器
        val playerControl: MediaPlayerClient = DefaultMediaPlayerClient(AppInfo.application).apply {
            this.playList = playList
            listeners.add(PlaybackEventRelay())
            callbacks.add(PlayerEventDispatcher())
        }
        this.playerControl = playerControl

        val saveHandler = StopRecordSaver()
        this.saveHandler = saveHandler

        playerControl.connect()
    }
}
