package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.AudioDetailBean
import com.evmeria.android.ilisten.tv.bean.LrcBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Audio calls of the TV app: an audio's chapters, a chapter's lyrics. */
interface AudioApi {
    @GET("v3/audio/lyric")
    fun getLyric(@Query("chapter_id") chapterId: String, @Query("audio_id") audioId: String): Observable<LrcBean>

    @GET("v3/audio/info")
    fun getAudioInfo(@Query("audio_id") audioId: Int): Observable<AudioDetailBean>
}
