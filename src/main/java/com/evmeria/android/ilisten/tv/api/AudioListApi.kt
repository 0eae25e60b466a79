package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.AudioListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Lists of audios: of a link (topic, ranking, category...) and the user's favourites. */
interface AudioListApi {
    @GET("v3/audio/list")
    fun getAudioList(@Query("type") type: String, @Query("id") id: String?, @Query("age") age: Int, @Query("page_token") pageToken: String?): Observable<AudioListBean>

    @GET("v3/favorite/list")
    fun getFavoriteList(@Query("page_token") pageToken: String?): Observable<AudioListBean>
}
