package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.MemberInfoBean
import io.reactivex.Observable
import retrofit2.http.GET

/** The logged-in member (by the user authorization). */
interface MemberService {
    @get:GET("v3/member/info")
    val memberInfo: Observable<MemberInfoBean>
}
