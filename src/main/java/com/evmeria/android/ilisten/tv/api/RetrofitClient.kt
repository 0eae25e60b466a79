package com.evmeria.android.ilisten.tv.api

import app.network.request.HttpRequest
import com.evmeria.android.ilisten.tv.AppConfig
import okhttp3.OkHttpClient
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The TV app's Retrofit: JSON bodies, RxJava answers, and the account's authorization header on
 * every call, made on the io scheduler. Its server is the base-URL setting (HttpRequest.BASE_URL_SETTING) when set.
 */
object RetrofitClient {
    private const val HOST = "https://api.tv.storyapp.example/"
    private var retrofit: Retrofit? = null
    private var baseUrl: String? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): Retrofit {
        val url = HttpRequest.baseUrl(HOST).let { if (it.endsWith("/")) it else "$it/" }
        if (retrofit == null || url != baseUrl) {
            retrofit = build(url) { AppConfig.authorizationToken }
            baseUrl = url
        }
        return retrofit!!
    }

    /** A client on [url] whose calls carry [authorization]'s answer as their header, when it gives one. */
    internal fun build(url: String, authorization: () -> String?): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                authorization()?.let { builder.header("Authorization", it) }
                chain.proceed(builder.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

    @JvmStatic
    fun retrofit(): Retrofit = getInstance()

    @JvmStatic
    fun getRetrofit(): Retrofit = getInstance()
}
