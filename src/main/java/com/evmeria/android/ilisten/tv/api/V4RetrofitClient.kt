package com.evmeria.android.ilisten.tv.api

import app.network.request.HttpRequest
import com.evmeria.android.ilisten.tv.AppConfig
import retrofit2.Retrofit

/**
 * The Retrofit client of the v4 server; its host comes from the server_base_url setting like
 * RetrofitClient's. Calls carry the v4 token once one is held.
 */
object V4RetrofitClient {
    private const val HOST = "https://api.tv.storyapp.example/"
    private var retrofit: Retrofit? = null
    private var baseUrl: String? = null
    private var authHeader: String? = null

    @JvmStatic
    @Synchronized
    fun retrofit(): Retrofit {
        val url = HttpRequest.baseUrl(HOST).let { if (it.endsWith("/")) it else "$it/" }
        if (retrofit == null || url != baseUrl || authHeader != AppConfig.authorizationTokenV4) {
            val header = AppConfig.authorizationTokenV4
            retrofit = RetrofitClient.build(url) { header }
            baseUrl = url
            authHeader = header
        }
        return retrofit!!
    }

    /** The next client carries the v4 token held now. */
    @JvmStatic
    @Synchronized
    fun updateAuthHeader() {
        retrofit = null
    }
}
