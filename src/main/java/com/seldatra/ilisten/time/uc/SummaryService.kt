/*
 * Fetches the summary with a request that carries no parameters. The response is parsed as
 * ResponseResult<SummaryData>, and ResponseResultMapper turns it into a Resource.
 */
package com.seldatra.ilisten.time.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import mapper.ResponseResultMapper
import model.SummaryData

/**
 * Server call of the time summary (the head of the time page).
 */
class SummaryService {

    suspend fun fetchSummary(): Resource<SummaryData> {
        val request = HttpRequest(HOST, "inside/api/v1/time/summary")
        val response: ResponseResult<SummaryData> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<SummaryData>>() {}.type)
        // The mapper alone decides whether a response becomes success or failure.
        return ResponseResultMapper.map(response)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
