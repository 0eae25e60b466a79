package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.RedeemResultBean
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** Redeems a code for the logged-in user. */
interface RedeemApi {
    @POST("v3/redeem")
    fun redeem(@Body params: JsonObject): Observable<RedeemResultBean>
}
