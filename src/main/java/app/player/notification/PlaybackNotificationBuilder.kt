/*
 * Builds the ongoing media notification for a media session, with a custom layout showing title,
 * subtitle, artwork and rewind, previous, play/pause, next, forward and close buttons.
 * buildNotification creates the low-importance channel on Android O and later if it is missing,
 * reads metadata and playback state through a MediaControllerCompat, then passes them to
 * buildRemoteViews. Buttons fire media-button intents that are built lazily and reused.
 * controlsDisabled greys out and detaches the transport controls, and mode turns off previous at
 * -1 and next at 1.
 */
package app.player.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import android.support.v4.media.session.MediaButtonReceiver

import com.seldatra.android.player.R

class PlaybackNotificationBuilder(
    private val context:Context,
    private val channelId: String,
    private val channelName:String
) {
    private val platformNotificationManager : NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Each pending intent goes to MediaButtonReceiver with one PlaybackStateCompat action; it is
     * built on first use and reused by later builds.
     */
    private val rewindAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_REWIND)
    }

    private val skipToPreviousAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }

    private val playAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    }

    private val pauseAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    }

    private val skipToNextAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
    }

    private val forwardAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_FAST_FORWARD)
    }

    private val stopAction by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    }

    /**
     * Read on every build, so a change shows only in notifications built afterwards.
     */
    var controlsDisabled: Boolean = false

    /**
     * One build runs at a time per instance, so the channel check and creation don't interleave
     * between callers.
     */
    @Synchronized
    fun buildNotification(sessionToken: MediaSessionCompat.Token, mode: Int): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // The channel is created only once; later builds find it and skip this.
            if (platformNotificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.description = context.getString(R.string.notification_channel_description)
                platformNotificationManager.createNotificationChannel(channel)
            }
        val controller = MediaControllerCompat(context, sessionToken)
        val mediaMetadata = controller.metadata
        // The session must already carry metadata, because its description is used without a null
        // check.
        val description = mediaMetadata.description
        val playbackState = controller.playbackState
        val builder = NotificationCompat.Builder(context, channelId)
        val remoteViews = buildRemoteViews(context,description,playbackState,mode)
        return builder
                .setContentIntent(controller.sessionActivity)
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.push_small))
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build()
    }

    fun buildRemoteViews(
        context: Context,
        description: MediaDescriptionCompat,
        playbackState: PlaybackStateCompat,
        mode :Int
    ):RemoteViews{
        val remoteViews = RemoteViews(context.packageName, R.layout.player_notification)

        remoteViews.setTextViewText(R.id.tv_title,description.title)
        remoteViews.setTextViewText(R.id.tv_subtitle,description.subtitle)
        // Falls back to the default cover when the metadata has no icon bitmap.
        remoteViews.setBitmap(R.id.iv_album_art,"setImageBitmap",description.iconBitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.player_cover_default))

        val actions: Long = playbackState.actions
        // Buffering counts as playing, so the pause button shows while loading.
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        // icon
        if(!controlsDisabled && mode != -1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            remoteViews.setImageViewResource(R.id.iv_pre, R.drawable.player_vct_ic_previous)
        }else{
            remoteViews.setImageViewResource(R.id.iv_pre, R.drawable.player_vct_ic_previous_disable)
        }
        // With controls disabled the button still reflects play or pause, using the disabled
        // icons.
        if(!controlsDisabled){
            if (isPlaying)
                remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_pause)
            else
                remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_play)
        }else{
            if (isPlaying)
                remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_pause_disable)
            else
                remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_play_disable)
        }
        // Next uses the mirror rule: mode 1 or a missing ACTION_SKIP_TO_NEXT greys it out.
        if(!controlsDisabled && mode != 1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            remoteViews.setImageViewResource(R.id.iv_next, R.drawable.player_vct_ic_next)
        }else{
            remoteViews.setImageViewResource(R.id.iv_next, R.drawable.player_vct_ic_next_disable)
        }

        // action
        if(!controlsDisabled){
            // When controls are disabled, rewind and forward get no click intent at all, since
            // each build starts from fresh views.
            remoteViews.setOnClickPendingIntent(R.id.iv_rewind,rewindAction)
        }
        // These conditions match the icon checks above, so a button that looks enabled is also
        // clickable and a greyed one gets a null intent.
        if(!controlsDisabled && mode != -1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            remoteViews.setOnClickPendingIntent(R.id.iv_pre, skipToPreviousAction)
        }else{
            remoteViews.setOnClickPendingIntent(R.id.iv_pre,null)
        }
        // Play/pause sends the opposite of the current state: pause while playing or buffering,
        // play otherwise.
        if (controlsDisabled)
            remoteViews.setOnClickPendingIntent(R.id.iv_play_or_pause,null)
        else if (isPlaying)
            remoteViews.setOnClickPendingIntent(R.id.iv_play_or_pause,pauseAction)
        else {
            remoteViews.setOnClickPendingIntent(R.id.iv_play_or_pause,playAction)
        }
        if(!controlsDisabled && mode != 1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            remoteViews.setOnClickPendingIntent(R.id.iv_next, skipToNextAction)
        }else{
            remoteViews.setOnClickPendingIntent(R.id.iv_next,null)
        }
        if(!controlsDisabled){
            remoteViews.setOnClickPendingIntent(R.id.iv_farward,forwardAction)
        }
        // Close always sends STOP, even with controls disabled.
        remoteViews.setOnClickPendingIntent(R.id.iv_close,stopAction)

        return remoteViews
    }
}
