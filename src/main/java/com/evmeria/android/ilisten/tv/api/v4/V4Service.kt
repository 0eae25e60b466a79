package com.evmeria.android.ilisten.tv.api.v4

import com.evmeria.android.ilisten.tv.bean.v4bean.V4PetInfoBean
import com.evmeria.android.ilisten.tv.bean.v4bean.V4TokenBean
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Calls of the v4 server: a v4 token for a v3 one, the user's pet. */
interface V4Service {
    @POST("v4/auth/token")
    fun getToken(@Body params: JsonObject): Observable<V4TokenBean>

    @get:GET("v4/pet/info")
    val petInfo: Observable<V4PetInfoBean>
}
