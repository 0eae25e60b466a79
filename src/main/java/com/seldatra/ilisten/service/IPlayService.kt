package com.seldatra.ilisten.service

import app.cache.model.CacheItem
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * getProgress and getDuration are plain calls; only getCurrentMedia suspends.
 */
interface IPlayService : IProvider {
    fun getProgress(): Int
    fun getDuration(): Int
    suspend fun getCurrentMedia(): CacheItem?

    /** The address of the media now playing, or null. */
    fun getResUrl(): String?

    /** Whether the player gives the audio focus up when another app takes it. */
    fun setReleaseAudioFocus(release: Boolean)
}
