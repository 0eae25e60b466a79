package com.evmeria.android.ilisten.tv.net

import com.evmeria.android.ilisten.tv.bean.QRCodeBean
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** Account calls of the TV app. */
interface AccountApi {
    /** A QR code (and its ticket) that a phone scans to log in, buy or manage the account. */
    @POST("v3/account/qrcode")
    fun requestQrCode(@Body params: JsonObject): Observable<QRCodeBean>
}
