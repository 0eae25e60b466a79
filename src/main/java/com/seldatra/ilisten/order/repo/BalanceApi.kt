/*
 * Builds the coin balance requests and runs them through HttpClient. Each reply is parsed as a
 * ResponseResult of its model: a page of balance records, the account data, or the recharge plans.
 * The methods keep no state between calls.
 */
package com.seldatra.ilisten.order.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.order.model.BalanceRecordPage
import entity.AccountData

/**
 * Server calls of the coin balance.
 */
class BalanceApi {
    suspend fun fetchList(page: Int, pageToken: String?): ResponseResult<BalanceRecordPage> {
        // page_token is always sent, as an empty string when no token is held.
        val request = HttpRequest(HOST, "inside/api/v1/inner/balance/records")
            .addParam("page", page.toString())
            .addParam("page_token", pageToken ?: "")
        // The anonymous TypeToken subclass keeps the full generic reply type, which erasure would
        // otherwise drop before parsing.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BalanceRecordPage>>() {}.type)
    }

    suspend fun fetchAccount(): ResponseResult<AccountData> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/balance/account")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<AccountData>>() {}.type)
    }

    suspend fun fetchGoods(): ResponseResult<RechargeGoods> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/balance/goods")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<RechargeGoods>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
