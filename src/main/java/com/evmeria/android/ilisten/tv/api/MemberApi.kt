package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.MemberInfoBean
import io.reactivex.Observable
import retrofit2.http.GET

/** The logged-in member (by the user authorization), as the mine screen asks it. */
interface MemberApi {
    @GET("v3/member/info")
    fun getMemberInfo(): Observable<MemberInfoBean>
}
