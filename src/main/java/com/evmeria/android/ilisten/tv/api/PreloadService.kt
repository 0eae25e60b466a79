package com.evmeria.android.ilisten.tv.api

import com.evmeria.android.ilisten.tv.bean.PreloadBean
import io.reactivex.Observable
import retrofit2.http.GET

/** The start settings of the TV app. */
interface PreloadService {
    @get:GET("v3/preload")
    val preload: Observable<PreloadBean>
}
