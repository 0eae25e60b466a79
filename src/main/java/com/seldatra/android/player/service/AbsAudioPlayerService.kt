/*
 * Plays the shared play list through a media session for MediaPlayerClient. onCreate builds an
 * active session whose callback turns controller commands into player calls, then attaches the
 * subclass's player with this service as its event listener. playMedia loads a media in a
 * main-scope coroutine, sets the session metadata and prepares the player. Player events come back
 * through onEvent and onMessage and become playback states. A completion is sent as
 * EVENT_COMPLETION, and the next media plays only after the client answers with
 * EVENT_COMPLETION_HANDSHAKE.
 */
package com.seldatra.android.player.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserServiceCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.player.AudioPlayer
import app.player.PlayList
import app.player.notification.PlaybackEventListener
import app.player.notification.PlaybackNotificationBuilder
import com.seldatra.android.player.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Service side of the media session that MediaPlayerClient connects to. It plays the media of the
 * shared play list with the player that subclasses create, publishes the player's state to the
 * session (the media id travels in the state's extras), and keeps a notification while playing.
 * Commands and events use the same names as the client.
 */
abstract class AbsAudioPlayerService : MediaBrowserServiceCompat(), PlaybackEventListener {

    companion object {
        const val EXTRA_STRING_MEDIA_ID = "EXTRA_STRING_MEDIA_ID"
        const val EXTRA_LONG_MEDIA_OFFSET_MS = "EXTRA_LONG_MEDIA_OFFSET_MS"
        const val EXTRA_FLOAT_CONFIG_PLAY_MODE = "EXTRA_FLOAT_CONFIG_PLAY_MODE"
        const val EXTRA_BOOL_CONFIG_HANDLE_FOCUS = "EXTRA_BOOL_CONFIG_HANDLE_FOCUS"
        const val ACTION_PLAYER_TO_END = "com.seldatra.android.player.ACTION_PLAYER_TO_END"
        const val ACTION_PLAYER_CONFIG = "com.seldatra.android.player.ACTION_PLAYER_CONFIG"
        const val EVENT_NO_AUTH = "com.seldatra.android.player.EVENT_NO_AUTH"
        const val EVENT_COMPLETION = "com.seldatra.android.player.EVENT_COMPLETION"
        const val EVENT_COMPLETION_HANDSHAKE = "com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE"
        private const val ROOT_ID = "root"
        private const val CHANNEL_ID = "audio_player"
        private const val NOTIFICATION_ID = 0x5A1

        /**
         * The list the client plays from; MediaPlayerClient sets it when it connects.
         */
        lateinit var playList: PlayList

        /**
         * Every use of playList checks this first, since reading the lateinit property before it
         * is set throws.
         */
        fun hasPlayList(): Boolean = this::playList.isInitialized
    }

    lateinit var session: MediaSessionCompat
        private set
    lateinit var player: AudioPlayer
        private set
    private lateinit var notificationBuilder: PlaybackNotificationBuilder
    /**
     * Coroutines started by playMedia run here; onDestroy cancels them before the player is
     * released.
     */
    private val scope = MainScope()

    /**
     * The media id the player was last prepared with, or null after stop.
     */
    var preparedMediaId: String? = null
        private set

    /**
     * Set through ACTION_PLAYER_CONFIG; the notification disables previous for -1 and next for 1.
     */
    var playMode: Int = 0
        private set
    /**
     * Tracks whether startForeground is in effect. The first playing state starts it, and later
     * states only post the notification again.
     */
    private var foreground = false

    abstract fun createPlayer(): AudioPlayer

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, javaClass.simpleName).apply {
            setCallback(SessionCallback())
            isActive = true
        }
        // Browser clients connect with this token.
        sessionToken = session.sessionToken
        player = createPlayer()
        // Through this listener the player's events arrive in onEvent and onMessage.
        player.attachSession(session, this)
        notificationBuilder = PlaybackNotificationBuilder(this, CHANNEL_ID, getString(R.string.notification_channel_name))
    }

    /**
     * Media buttons (headset, notification) reach the session through MediaButtonReceiver.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(session, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // The scope is cancelled first, so a pending load can't prepare a released player.
        scope.cancel()
        player.release()
        session.isActive = false
        session.release()
        stopForeground(true)
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot(ROOT_ID, null)
    }

    /**
     * Every parentId gets the play list's media as playable items, or an empty list before a play
     * list is set.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        val items = mutableListOf<MediaBrowserCompat.MediaItem>()
        if (hasPlayList()) {
            for (media in playList.getMediaList()) {
                items.add(MediaBrowserCompat.MediaItem(media.toMediaMetadata().description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE))
            }
        }
        result.sendResult(items)
    }

    /**
     * Plays mediaId from the play list at offsetMs. Media that the list can't load (preloadMedia
     * answers false) is not played; the client gets EVENT_NO_AUTH instead.
     */
    fun playMedia(mediaId: String, offsetMs: Long) {
        if (!hasPlayList()) return
        scope.launch {
            if (!playList.preloadMedia(mediaId)) {
                // The event carries the media id so the client knows which media was refused;
                // nothing is prepared.
                session.sendSessionEvent(EVENT_NO_AUTH, mediaExtras(mediaId))
                return@launch
            }
            // A media that loaded but is missing from the list is dropped without an event.
            val media = playList.getMediaById(mediaId) ?: return@launch
            // actions() and onSkipToPrevious read this current index.
            playList.setCurrentIndex(playList.getMediaList().indexOf(media))
            session.setMetadata(media.toMediaMetadata())
            preparedMediaId = mediaId
            // Offsets below 0 are clamped: -500 starts at 0. Only onPlay passes -1 to the player
            // directly.
            player.prepare(media, max(0L, offsetMs))
        }
    }

    private fun mediaExtras(mediaId: String?): Bundle {
        return Bundle().apply { putString(EXTRA_STRING_MEDIA_ID, mediaId) }
    }

    /**
     * The base actions are always offered. Next needs playList.hasNext(), and previous needs a
     * current index above 0, so at index 0 previous isn't offered even though onSkipToPrevious can
     * loop.
     */
    private fun actions(): Long {
        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD
        if (hasPlayList()) {
            if (playList.hasNext()) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            if (playList.getCurrentIndex() > 0) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }
        return actions
    }

    /**
     * The player's state as the session's playback state.
     */
    override fun onEvent(event: Int, eventStr: String?, code: Long, index: Int, modelName: String?, modelId: String?) {
        // The event becomes the state and code the position. eventStr names the media when given;
        // otherwise the prepared media is named.
        val builder = PlaybackStateCompat.Builder()
            .setActions(actions())
            .setState(event, code, player.getSpeed())
            .setBufferedPosition(player.getBufferedPosition())
            .setExtras(mediaExtras(eventStr ?: preparedMediaId))
        if (event == PlaybackStateCompat.STATE_ERROR) {
            // On error, index serves as the error code and modelName as the message.
            builder.setErrorMessage(index, modelName)
        }
        session.setPlaybackState(builder.build())
        updateNotification(event)
    }

    /**
     * The player finished mediaId: the client is told, and answers with the handshake.
     */
    override fun onMessage(msg: String) {
        // An empty message stands for the prepared media.
        val mediaId = msg.ifEmpty { preparedMediaId ?: "" }
        // The stopped state puts its position at the duration, so it shows the end.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(actions())
                .setState(PlaybackStateCompat.STATE_STOPPED, player.getDuration(), player.getSpeed())
                .setExtras(mediaExtras(mediaId))
                .build()
        )
        updateNotification(PlaybackStateCompat.STATE_STOPPED)
        // The client answers with EVENT_COMPLETION_HANDSHAKE, which reaches onCompletionConfirmed
        // through onCustomAction.
        session.sendSessionEvent(EVENT_COMPLETION, mediaExtras(mediaId))
    }

    /**
     * After a completed media the play list decides what follows.
     */
    open fun onCompletionConfirmed(mediaId: String) {
        // A handshake for a media that is no longer current is ignored, so a late answer can't
        // skip ahead again.
        if (!hasPlayList() || playList.getCurrentMediaId() != mediaId) return
        playList.getNextMedia()?.let { playMedia(it.mediaId, 0L) }
    }

    private fun updateNotification(state: Int) {
        // Nothing is shown before a media is prepared, or after onStop clears it.
        if (preparedMediaId == null) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // the notification shows the media of the session
        val hasMedia = session.controller.metadata != null
        when (state) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                // Without metadata there is nothing to show, so no foreground is started.
                if (!hasMedia) return
                val notification = notificationBuilder.buildNotification(session.sessionToken, playMode)
                if (!foreground) {
                    startForeground(NOTIFICATION_ID, notification)
                    foreground = true
                } else {
                    manager.notify(NOTIFICATION_ID, notification)
                }
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                if (foreground) {
                    // Pausing leaves the foreground but keeps the notification. It is then posted
                    // again while media is set.
                    stopForeground(false)
                    foreground = false
                }
                if (hasMedia) {
                    manager.notify(NOTIFICATION_ID, notificationBuilder.buildNotification(session.sessionToken, playMode))
                }
            }
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_ERROR -> {
                // Stopped, none and error states remove the notification and leave the foreground.
                stopForeground(true)
                foreground = false
            }
        }
    }

    inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            mediaId ?: return
            // The start offset comes from EXTRA_LONG_MEDIA_OFFSET_MS, or 0 when it is absent.
            playMedia(mediaId, extras?.getLong(EXTRA_LONG_MEDIA_OFFSET_MS, 0L) ?: 0L)
        }

        override fun onPlay() {
            if (!hasPlayList()) return
            // Plays the current media, or the first when there is none. Without a play list or
            // media, play does nothing.
            val media = playList.getCurrentMedia() ?: playList.getFirstMedia() ?: return
            if (media.mediaId == preparedMediaId) {
                // same media: resumes where it paused
                player.prepare(media, -1L)
            } else {
                // Any other media starts at its stored position.
                playMedia(media.mediaId, media.position)
            }
        }

        override fun onPause() {
            player.pause()
        }

        override fun onStop() {
            player.stop()
            // Clearing the id makes the next onPlay go through playMedia again. It also stops
            // notification updates until a media is prepared.
            preparedMediaId = null
            session.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(actions())
                    .setState(PlaybackStateCompat.STATE_STOPPED, 0L, player.getSpeed())
                    .build()
            )
            stopForeground(true)
            foreground = false
        }

        override fun onSeekTo(pos: Long) {
            player.seekTo(pos)
        }

        override fun onRewind() {
            // Goes back 15 s but not below 0: at 10 s it seeks to 0.
            player.seekTo(max(0L, player.getPosition() - 15000L))
        }

        override fun onFastForward() {
            // Adds 15 s; no limit against the duration is applied here.
            player.seekTo(player.getPosition() + 15000L)
        }

        override fun onSkipToNext() {
            if (hasPlayList()) playList.getNextMedia()?.let { playMedia(it.mediaId, 0L) }
        }

        override fun onSkipToPrevious() {
            if (!hasPlayList()) return
            // Previous is the item before the current index. At index 0, getOrNull(-1) is null, so
            // with loop on it wraps to the last item, and otherwise nothing plays.
            val list = playList.getMediaList()
            (list.getOrNull(playList.getCurrentIndex() - 1) ?: if (playList.isLoopEnabled()) list.lastOrNull() else null)
                ?.let { playMedia(it.mediaId, 0L) }
        }

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            when (command) {
                ACTION_PLAYER_TO_END -> {
                    val duration = player.getDuration()
                    // Skipped while the duration is 0 or below.
                    if (duration > 0) {
                        // Seeks the given offset before the end: with a duration of 300000 and an
                        // offset of 5000 it goes to 295000. An offset longer than the duration
                        // clamps to 0.
                        player.seekTo(max(0L, duration - (extras?.getLong(EXTRA_LONG_MEDIA_OFFSET_MS, 0L) ?: 0L)))
                    }
                }
                ACTION_PLAYER_CONFIG -> {
                    // playMode keeps its value when the extras or the key are missing.
                    playMode = extras?.getInt(EXTRA_FLOAT_CONFIG_PLAY_MODE, playMode) ?: playMode
                    if (extras?.containsKey(EXTRA_BOOL_CONFIG_HANDLE_FOCUS) == true) {
                        player.setAudioAttributes(null, extras.getBoolean(EXTRA_BOOL_CONFIG_HANDLE_FOCUS))
                    }
                    // Rebuilds the notification for the current state with the new play mode.
                    session.controller.playbackState?.let { updateNotification(it.state) }
                }
            }
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            // The client's handshake after EVENT_COMPLETION. Its media id is what
            // onCompletionConfirmed checks against the current media.
            if (action == EVENT_COMPLETION_HANDSHAKE) {
                extras?.getString(EXTRA_STRING_MEDIA_ID)?.let { onCompletionConfirmed(it) }
            }
        }
    }
}
