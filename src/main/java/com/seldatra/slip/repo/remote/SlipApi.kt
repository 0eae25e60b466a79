/*
 * Builds one HttpRequest per slip server call against a shared host, adds the call's parameters
 * and runs it through HttpClient. Each answer comes back as a ResponseResult typed to its data.
 * The use cases and SlipRemoteRepo read its isSuccess, code, message and data.
 */
package com.seldatra.slip.repo.remote

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.slip.model.ConvInfo
import com.seldatra.slip.model.SlipEditConfig
import com.seldatra.slip.model.SlipModel

/**
 * Server calls of the slip (private message) feature.
 */
class SlipApi {

    /**
     * Every call goes through this helper, so each path is relative to HOST.
     */
    private fun request(path: String) = HttpRequest(HOST, path)

    /**
     * The page_token parameter is always sent, left blank when the token is null.
     */
    suspend fun fetchConvs(pageToken: String?, pageSize: Int): ResponseResult<ConvListPage> {
        val request = request("inside/api/v1/inner/slip/convs")
            .addParam("page_token", pageToken ?: "")
            .addParam("page_size", pageSize.toString())
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // fill data as a ConvListPage; a plain class literal would lose the type argument.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ConvListPage>>() {}.type)
    }

    /**
     * SlipUseCase.loadConvMeta takes the conversation id from this answer, so a call made with the
     * other user's id still resolves the conversation.
     */
    suspend fun fetchConv(convId: String, convUserId: String): ResponseResult<ConvInfo> {
        val request = request("inside/api/v1/inner/slip/conv")
            .addParam("conv_id", convId)
            .addParam("conv_uid", convUserId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ConvInfo>>() {}.type)
    }

    /**
     * SlipUseCase passes SlipRepo.PAGE_SIZE here; the answer's page token is used to ask for the
     * next page.
     */
    suspend fun fetchSlips(convId: String, pageToken: String?, pageSize: Int): ResponseResult<SlipPage> {
        val request = request("inside/api/v1/inner/slip/list")
            .addParam("conv_id", convId)
            .addParam("page_token", pageToken ?: "")
            .addParam("page_size", pageSize.toString())
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipPage>>() {}.type)
    }

    suspend fun fetchConfig(convId: String): ResponseResult<SlipEditConfig> {
        val request = request("inside/api/v1/inner/slip/config")
            .addParam("conv_id", convId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipEditConfig>>() {}.type)
    }

    /**
     * The answer is the slip as the server stored it, which SendUseCase maps and saves.
     */
    suspend fun send(convId: String, content: String): ResponseResult<SlipModel> {
        val request = request("inside/api/v1/inner/slip/send")
            .addParam("conv_id", convId)
            .addParam("content", content)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipModel>>() {}.type)
    }

    /**
     * In the state answer, enabled is 1 or 0, with -1 when the field is missing.
     */
    suspend fun fetchState(): ResponseResult<SlipState> {
        val request = request("inside/api/v1/inner/slip/state")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipState>>() {}.type)
    }

    suspend fun setEnabled(enabled: Boolean): ResponseResult<SlipState> {
        // The flag is sent as "1" or "0", the same encoding as in BlackListApi.setBlack.
        val request = request("inside/api/v1/inner/slip/state/set")
            .addParam("enabled", if (enabled) "1" else "0")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipState>>() {}.type)
    }

    /**
     * A null slip is sent as a blank parameter, and the data is a bare Int.
     */
    suspend fun fetchSlipInfo(slip: String?): ResponseResult<Int> {
        val request = request("inside/api/v1/inner/slip/info")
            .addParam("slip", slip ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<Int>>() {}.type)
    }

    suspend fun fetchSwitcher(userId: String): ResponseResult<SlipSwitcher> {
        val request = request("inside/api/v1/inner/slip/switcher")
            .addParam("user_id", userId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipSwitcher>>() {}.type)
    }

    companion object {
        private const val HOST = "https://open.service.example"
    }
}
