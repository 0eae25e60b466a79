/*
 * Retrofit call listing the VIP goods of a type, page by page.
 */
package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.GoodVipListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The VIP goods on sale. */
interface VipApi {
    /**
     * A null pageToken or count leaves that query parameter out.
     */
    @GET("v3/goods/list")
    fun getVipList(@Query("type") type: String, @Query("page_token") pageToken: String?, @Query("count") count: Int?): Observable<GoodVipListBean>
}
