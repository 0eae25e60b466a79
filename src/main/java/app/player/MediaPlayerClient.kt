/*
 * Binds to an AbsAudioPlayerService through MediaBrowserCompat and mirrors the session's state for
 * app code. On connection, ConnectionCallback creates a MediaControllerCompat, registers a
 * ControllerCallback, hands playList to the service and tells each ConnectionListener.
 * ControllerCallback turns session metadata, playback states and custom events into TimerListener
 * calls, and caches the last media id and PlaybackStateCompat. playList must be assigned before
 * the connection completes, because onConnected reads the lateinit property. Both listener lists
 * are copy-on-write, so they can be changed while they are being iterated.
 */
package app.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.seldatra.android.player.service.AbsAudioPlayerService
import app.common.log.AppLog
import app.player.config2.DebugConfig
import java.util.concurrent.CopyOnWriteArrayList

public open class MediaPlayerClient(public val context: Context, private val serviceClass: Class<out AbsAudioPlayerService>) {

    /**
     * Created once by connect() and reused by later calls.
     */
    internal var mediaBrowser: MediaBrowserCompat? = null
    internal var connectionCallback: ConnectionCallback? = null
    /**
     * Non-null only from onConnected until onConnectionSuspended clears it; transportControls
     * throws while it is null.
     */
    internal var mediaController: MediaControllerCompat? = null
    private var controllerCallback: ControllerCallback? = null
    internal var handler: Handler? = null

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which
     * onConnected would do.
     */
    public lateinit var playList: PlayList

    /**
     * The media id from the last onMetadataChanged that reported a different id.
     */
    internal var currentMediaId: String? = null

    /**
     * The last non-null state received, kept even when its extras carried no media id.
     */
    internal var playbackState: PlaybackStateCompat? = null

    /**
     * Starts as the shared idleController, and release() puts it back.
     */
    internal var player: PlayerController? = PlayerController.idleController
    internal val listeners: MutableList<ConnectionListener> = CopyOnWriteArrayList<ConnectionListener>()
    internal val callbacks: MutableList<TimerListener> = CopyOnWriteArrayList<TimerListener>()

    /**
     * Safe to call repeatedly. When already connected, it replays the current media and playback
     * state to the callbacks, with a null old id, so newly added listeners catch up.
     */
    public fun connect() {
        if (mediaBrowser == null) {
            connectionCallback = ConnectionCallback()
            mediaBrowser = MediaBrowserCompat(context, ComponentName(context, serviceClass), connectionCallback, null)
        }
        mediaBrowser?.let {
            if (!it.isConnected) {
                if (DebugConfig.enabled) {
                    AppLog.debug("DD_PLAYER_CONTROL", "connecting")
                }
                it.connect()
            } else {
                if (DebugConfig.enabled) {
                    AppLog.debug("DD_PLAYER_CONTROL", "already connected")
                }
                // 更新当前状态
                currentMediaId?.let { mediaId ->
                    notifyMediaChanged(mediaId, null)
                    // The state comes from the live controller, while the position comes from the
                    // cached playbackState, or -1 when nothing is cached.
                    val playState = getPlayState()
                    val currentStatus = playbackState

                    notifyPlaybackState(mediaId, playState, currentStatus?.position ?: -1L)
                }
            }
        }
    }

    internal fun notifyMediaChanged(newMediaId: String, oldMediaId: String?) {
        for (listener in this.callbacks) {
            listener.onMediaChanged(newMediaId, oldMediaId)
        }
    }

    internal fun notifyPlaybackState(playingMediaId: String, state: Int, position: Long) {
        for (listener in this.callbacks) {
            listener.onStart(playingMediaId, state, position)
        }
    }

    /**
     * Returns STATE_NONE when there is no controller or the controller has no playback state.
     */
    public fun getPlayState(): Int {
        val controller = mediaController
        controller?.let {
            val state = controller.playbackState
            state?.let {
                return state.state
            }
        }
        return PlaybackStateCompat.STATE_NONE
    }

    /**
     * Throws IllegalStateException while disconnected, so callers should check isConnected first.
     */
    public val transportControls: MediaControllerCompat.TransportControls get() {
        mediaController?.transportControls?.let {
            return it
        }
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLAYER_CONTROL", "getTransportControls: MediaController is null!")
        }
        throw IllegalStateException("MediaController is null!")
    }

    public val isConnected: Boolean
        get() {
            return mediaBrowser?.let { mediaBrowser ->
                mediaBrowser.isConnected
            } ?: false
        }

    /**
     * Uses the cached state. With nothing cached it falls back to 0, which is STATE_NONE, so the
     * result is false. Buffering counts as playing.
     */
    public val isPlaying: Boolean
        get() {
            val flag = this.playbackState
            val currentStat = flag?.state ?: 0
            return currentStat == PlaybackStateCompat.STATE_PLAYING || currentStat == PlaybackStateCompat.STATE_BUFFERING
        }

    /**
     * Stops the player only if it is running. The browser connection is left as it is.
     */
    public fun release() {
        val defaultController = player

        if (defaultController?.isRunning() == true) {
            defaultController.stop()
        }

        player = PlayerController.idleController
    }

    internal inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {

        /**
         * Listeners are told about the connection only after the controller, its callback and the
         * service's playList are all in place.
         */
        public override fun onConnected() {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onConnected, new MediaControllerCompat")
            }
            mediaBrowser?.let {
                try {
                    mediaController = MediaControllerCompat(context, it.sessionToken)
                    // register callback
                    val callback = ControllerCallback()
                    mediaController?.registerCallback(callback)
                    controllerCallback = callback
                    AbsAudioPlayerService.playList = playList
                    for (listener in listeners) {
                        listener.onConnected()
                    }
                    if (DebugConfig.enabled) {
                        AppLog.debug("DD_PLAYER_CONTROL", "onConnected, OK")
                    }
                } catch (e: RemoteException) {
                    if (DebugConfig.enabled) {
                        AppLog.debug("DD_PLAYER_CONTROL", "onConnected, FAILED={0}", e.toString())
                    }
                    // A RemoteException is rethrown as RuntimeException, so a failed controller
                    // setup is not silent.
                    throw RuntimeException(e)
                }
            }
        }

        public override fun onConnectionSuspended() {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onConnectionSuspended")
            }
            // Pending handler work is dropped, and the callback is unregistered before the
            // controller reference is cleared.
            handler?.removeCallbacksAndMessages(null) // clear all message
            handler = null
            controllerCallback?.let { c ->
                mediaController?.unregisterCallback(c)
            }
            mediaController = null
            for (listener in listeners) {
                listener.onDisconnected()
            }
        }

        public override fun onConnectionFailed() {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onConnectionFailed")
            }
            for (listener in listeners) {
                listener.onConnectFailed()
            }
        }
    }

    internal inner class ControllerCallback : MediaControllerCompat.Callback() {

        public override fun onSessionEvent(event: String, extras: Bundle) {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onSessionEvent, event={0}", event)
            }
            // NO_AUTH becomes onEnd with position -1 and code -102. COMPLETION sends onSkip to
            // each listener and then returns a handshake action carrying the same media id.
            when (event) {
                "com.seldatra.android.player.EVENT_NO_AUTH" -> {
                    extras.getString("EXTRA_STRING_MEDIA_ID")?.let { mediaId ->
                        MediaPlayerClient.Companion.dispatchEvent(this@MediaPlayerClient, mediaId, -1L, -102, "NO_AUTH")
                    }
                }
                "com.seldatra.android.player.EVENT_COMPLETION" -> {
                    extras.getString("EXTRA_STRING_MEDIA_ID")?.let { mediaId ->
                        for (listener in this@MediaPlayerClient.callbacks) {
                            listener.onSkip(mediaId)
                        }
                        transportControls.sendCustomAction(
                            "com.seldatra.android.player.EVENT_COMPLETION_HANDSHAKE",
                            Bundle().also {
                                it.putString("EXTRA_STRING_MEDIA_ID", mediaId)
                            }
                        )
                    }
                }
            }
        }

        public override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            if (DebugConfig.enabled) {
                val text = StringBuilder()
                    .append("onMetadataChanged, ")
                    .append(metadata?.description?.mediaId ?: "")
                    .append(", ")
                    .append(metadata?.description?.toString())
                    .toString()
                AppLog.debug("DD_PLAYER_CONTROL", text)
            }

            val newMediaId: String? = metadata?.description?.mediaId
            // A repeated id, or null after null, ends here. A change to null is stored but not
            // announced.
            if (currentMediaId == newMediaId) {
                return
            }

            newMediaId?.let {
                notifyMediaChanged(it, currentMediaId)
            }

            currentMediaId = newMediaId
        }

        public override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onPlaybackStateChanged, RECEIVED, {0}", state)
            }

            if (state == null) {
                return
            }

            state.let {
                val bundle = it.extras
                bundle?.let { batchData ->
                    val mediaId = batchData.getString("EXTRA_STRING_MEDIA_ID")
                    mediaId?.let { validMediaId ->
                        val receivedState = it.state
                        // Listeners hear only about changes in the state value, so updates that
                        // change only the position are not forwarded.
                        if (playbackState == null || receivedState != playbackState!!.state) {
                            if (DebugConfig.enabled) {
                                AppLog.debug("DD_PLAYER_CONTROL", "onPlaybackStateChanged, CALLBACK, {0}", state)
                            }

                            notifyPlaybackState(validMediaId, it.state, it.position)
                        }
                        // STATE_ERROR is dispatched every time it arrives, even if the previous
                        // state was also an error.
                        if (it.state == PlaybackStateCompat.STATE_ERROR) {
                            dispatchEvent(this@MediaPlayerClient, validMediaId, it.position, it.errorCode, it.errorMessage?.toString())
                        }
                    }

                }
            }

            // Cached after the checks above, so the comparison at the next update uses this state.
            playbackState = state
        }

        public override fun onSessionDestroyed() {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onSessionDestroyed")
            }
            // A destroyed session is handled the same way as a suspended connection, and the
            // browser is disconnected so a later connect() binds again.
            connectionCallback?.onConnectionSuspended()
            mediaBrowser?.disconnect()
        }

        /**
         * Extras changes are only logged.
         */
        public override fun onExtrasChanged(extras: Bundle) {
            if (DebugConfig.enabled) {
                AppLog.debug("DD_PLAYER_CONTROL", "onExtrasChanged: {0}", extras)
            }
        }
    }

    public companion object {
        /**
         * Passes the event to every TimerListener as onEnd.
         */
        internal fun dispatchEvent(client: MediaPlayerClient, mediaId: String, position: Long, errCode: Int, errMsg: String?) {
            for (listener in client.callbacks) {
                listener.onEnd(mediaId, position, errCode, errMsg)
            }
        }
    }
}
