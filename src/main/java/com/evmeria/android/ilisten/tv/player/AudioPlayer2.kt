package com.evmeria.android.ilisten.tv.player

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.evmeria.android.ilisten.tv.PrefsHelper
import com.evmeria.android.ilisten.tv.api.AudioApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.callback.PlayCallback
import com.evmeria.android.ilisten.tv.callback.PlaybackCallback
import com.evmeria.android.ilisten.tv.db.utils.RealmDataUtils
import com.evmeria.android.ilisten.tv.event.PlayInfoEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * The TV app's play control: loads an audio's chapters, hands them to [AudioPlayerService] and
 * sends it its commands (the "media_commad" extra); decides whether a chapter may play.
 */
object AudioPlayer2 {
    /** Which way the player moves to another chapter. */
    enum class Flag {
        NEXT,
        PREVIOUS,
        AUTONEXT
    }

    private const val ROOT_ID = "tv_root"
    private var focusPaused = false
    private var service: AudioPlayerService? = null

    fun isFocusPaused(): Boolean = focusPaused

    fun setFocusPaused(paused: Boolean) {
        focusPaused = paused
    }

    fun attachService(context: Context, service: AudioPlayerService) {
        this.service = service
    }

    fun release() {
        service = null
    }

    fun getRootId(): String = ROOT_ID

    /** The chapters of the audio playing, for a media browser. */
    fun getRootChildren(): MutableList<MediaBrowserCompat.MediaItem> {
        val items = ArrayList<MediaBrowserCompat.MediaItem>()
        AudioPlayerService.getChapters()?.forEach {
            val description = MediaDescriptionCompat.Builder()
                .setMediaId(it.chapter_id.toString())
                .setTitle(it.chapter_name)
                .build()
            items.add(MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE))
        }
        return items
    }

    /** The audio the player holds has changed. */
    fun setAudio(audio: AudioBean) {
        EventBus.getDefault().post(PlayInfoEvent())
    }

    private fun command(context: Context, commad: Int, block: Intent.() -> Unit = {}) {
        val intent = Intent(context, AudioPlayerService::class.java).putExtra("media_commad", commad)
        intent.block()
        context.startService(intent)
    }

    /** Makes sure the player service runs (before the play screen opens). */
    fun open(context: Context) {
        AudioPlayerService.startAndGetPlayer(context)
    }

    fun play(context: Context) = command(context, 4)

    fun pause(context: Context) = command(context, 3)

    fun resume(context: Context) = command(context, 4)

    fun playPrevious(context: Context) = command(context, 21)

    fun playNext(context: Context, isNextSingle: Boolean, isAutoNext: Boolean) = command(context, 14) {
        putExtra("media_next_is_single", isNextSingle)
        putExtra("media_is_auto_next", isAutoNext)
    }

    fun seekTo(context: Context, position: Int) = command(context, 5) {
        putExtra("media_seekto", position)
    }

    /**
     * Whether [chapter] may play: a free chapter, an audio that sells nothing, or a VIP member.
     * [PlaybackCallback.onReady] when it may, [PlaybackCallback.onResult] true when it may not.
     */
    fun play(context: Context, chapter: AudioBean.ChaptersBean, callback: PlaybackCallback) {
        val goods = AudioPlayerService.getCurrentAudio().goods
        val free = chapter.is_free || goods == null || goods.goods_price <= 0
        if (chapter.play_url.isNotEmpty() && (free || PrefsHelper.isVip())) {
            callback.onReady()
        } else {
            callback.onResult(true)
        }
    }

    /** Loads the chapters of [audio] unless it has them (or [reload]), then answers [callback]. */
    fun prepare(audio: AudioBean, reload: Boolean, callback: PlayCallback) {
        if (!reload && !audio.chapters.isNullOrEmpty()) {
            callback.onSuccess()
            return
        }
        RetrofitClient.getInstance().create(AudioApi::class.java).getAudioInfo(audio.audio_id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                val data = detail.data
                if (data?.chapters.isNullOrEmpty()) {
                    callback.onError()
                } else {
                    audio.chapters = data!!.chapters
                    if (audio.goods == null) audio.goods = data.goods
                    callback.onSuccess()
                }
            }, {
                callback.onError()
            })
    }

    /** Hands [audio] to the player from its first chapter and starts it; [from] names the list. */
    fun play(audio: AudioBean, audioId: String, from: String, listener: PlaybackStateListener) {
        val chapters = audio.chapters
        if (chapters.isNullOrEmpty()) {
            listener.onPlayFailed()
            return
        }
        AudioPlayerService.setCurrentAudio(audio)
        AudioPlayerService.setChapters(chapters)
        AudioPlayerService.setChapterIndex(0)
        AudioPlayerService.setCurrentChapter(chapters[0])
        RealmDataUtils.getInstance().helper.savePlayed(audio)
        val context = com.evmeria.android.ilisten.tv.base.MyApplication.getContext()
        command(context, 1)
        listener.onPlayStarted()
    }

    /** Loads [audio] again (after a login) and plays its current chapter. */
    fun playChapter(audio: AudioBean, reload: Boolean, callback: PlayCallback) {
        prepare(audio, reload, object : PlayCallback {
            override fun onSuccess() {
                callback.onPlayAll()
                command(com.evmeria.android.ilisten.tv.base.MyApplication.getContext(), 1)
            }

            override fun onError() {
                callback.onCancel()
            }
        })
    }
}
