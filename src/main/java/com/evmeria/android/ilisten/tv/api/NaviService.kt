package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.HomePageNaviBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The tabs of the home screen for a user and the kinds of list asked. */
interface NaviService {
    @GET("v3/navigation/list")
    fun getNaviItems(@Query("user_key") userKey: String, @Query("types[]") types: Array<String>): Observable<HomePageNaviBean>
}
