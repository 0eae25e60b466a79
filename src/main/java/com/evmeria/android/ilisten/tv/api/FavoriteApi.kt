/*
 * Retrofit calls for checking, adding and removing a favourite audio. The check returns the bare
 * Response, so callers read its status code, not a body.
 */
package com.evmeria.android.ilisten.tv.api

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The logged-in user's favourite audios. */
interface FavoriteApi {
    /** Answers 200 when the audio is a favourite. */
    @GET("v3/favorite/{audio_id}")
    fun checkFavorite(@Path("audio_id") audioId: Int): Observable<Response<Void>>

    @POST("v3/favorite")
    fun addFavorite(@Body params: JsonObject): Observable<JsonObject>

    /**
     * Removal names the audio in the path; adding sends it in the body.
     */
    @DELETE("v3/favorite/{audio_id}")
    fun cancelFavorite(@Path("audio_id") audioId: Int): Observable<JsonObject>
}
