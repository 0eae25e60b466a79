package com.evmeria.android.ilisten.tv.player

import com.evmeria.android.ilisten.tv.bean.AudioBean

/**
 * The screens' view of the player's state ([AudioPlayerService.controller]): reads and writes the
 * playback state that [AudioPlayerService] keeps for the process.
 */
object PlayerController {
    private val service = AudioPlayerService.PlaybackController

    var playState: AudioPlayerService.PlayState
        @JvmName("playStateValue") get() = service.getPlayState()
        set(value) = service.setPlayState(value)

    val playPosition: Int
        get() = service.getPlayPosition()

    var chapterIndex: Int
        get() = service.getChapterIndex()
        set(value) = service.setChapterIndex(value)

    var chapters: MutableList<AudioBean.ChaptersBean>?
        get() = service.getChapters()
        @JvmName("chaptersValue") set(value) = service.setChapters(value)

    var currentAudio: AudioBean
        get() = service.getCurrentAudio()
        set(value) = service.setCurrentAudio(value)

    var currentChapter: AudioBean.ChaptersBean
        get() = service.getCurrentChapter()
        set(value) = service.setCurrentChapter(value)

    /** The audio playing (the current audio). */
    val playingAudio: AudioBean
        get() = service.getCurrentAudio()

    val currentChapterId: Int
        get() = service.getCurrentChapter().chapter_id

    /** The sleep timer's clock, once the service has started. */
    val audioPlayer: PlaybackTimer?
        get() = service.getAudioPlayer()

    val currentSeconds: Int
        get() = service.getCurrentSeconds()

    val durationSeconds: Int
        get() = service.getDurationSeconds()

    fun getPlayState(): AudioPlayerService.PlayState = service.getPlayState()

    fun setChapters(list: MutableList<AudioBean.ChaptersBean>?) = service.setChapters(list)

    fun currentAudio(): AudioBean = service.getCurrentAudio()

    fun chapter(): AudioBean.ChaptersBean = service.getCurrentChapter()

    /** Length of the chapter playing, in milliseconds. */
    fun duration(): Int = AudioPlayer.getInstance().getDuration()

    /** Position in the chapter playing, in milliseconds. */
    fun position(): Int = AudioPlayer.getInstance().getPosition()
}
