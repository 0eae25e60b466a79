package com.seldatra.android.network

import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import java.lang.reflect.Type

/**
 * Suspending calls of the app's HTTP client: the request runs on the IO dispatcher and its parsed
 * result is returned. execute and request send a POST, as HttpClient2's do.
 */
object HttpClient {

    suspend fun <T> execute(request: HttpRequest, type: Type): ResponseResult<T> =
        SuspendRequester.post(request, type)

    suspend fun <T> request(request: HttpRequest, type: Type): ResponseResult<T> =
        SuspendRequester.post(request, type)

    suspend fun <T> get(request: HttpRequest, type: Type): ResponseResult<T> =
        SuspendRequester.get(request, type)

    suspend fun <T> post(request: HttpRequest, type: Type): ResponseResult<T> =
        SuspendRequester.post(request, type)
}
