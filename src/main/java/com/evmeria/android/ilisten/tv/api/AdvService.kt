package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.AdvListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Ads of the TV app by their positions. */
interface AdvService {
    @GET("v3/adv/list")
    fun getAdvs(@Query("count") count: Int, @Query("position") positions: String): Observable<AdvListBean>
}
