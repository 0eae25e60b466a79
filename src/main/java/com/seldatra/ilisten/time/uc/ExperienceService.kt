/*
 * Fetches the aims for one user, sending the id as uid through HttpClient.execute. The anonymous
 * TypeToken keeps the List<AimModel> type for parsing. ResponseResultMapper then turns the answer
 * into the Resource.
 */
package com.seldatra.ilisten.time.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import mapper.ResponseResultMapper
import model.AimModel

/**
 * Server calls of a user's experiences: the aims the user follows.
 */
class ExperienceService {

    suspend fun fetchList(userId: String): Resource<List<AimModel>> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/aim/list")
            .addParam("uid", userId)
        val response: ResponseResult<List<AimModel>> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<List<AimModel>>>() {}.type)
        // Success or failure is decided by the mapper, not here.
        return ResponseResultMapper.map(response)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
