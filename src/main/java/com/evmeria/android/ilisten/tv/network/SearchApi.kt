package com.evmeria.android.ilisten.tv.network

import com.evmeria.android.ilisten.tv.bean.HotKeyWordListBean
import com.evmeria.android.ilisten.tv.bean.SearchAudioListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Search calls of the TV app. */
interface SearchApi {
    @GET("v3/search/hotwords")
    fun getHotWords(@Query("count") count: Int, @Query("user_id") userId: Int): Observable<HotKeyWordListBean>

    /** Audios for [keyword]; [page] is the page token of the answer before (null: the first page). */
    @GET("v3/search/audio")
    fun searchAudios(@Query("keyword") keyword: String, @Query("language") language: String, @Query("page") page: String?): Observable<SearchAudioListBean>
}
