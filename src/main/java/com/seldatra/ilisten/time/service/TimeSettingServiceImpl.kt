/*
 * Sends and reads a time-show flag through TimeSettingApi for a routed service. The writing path
 * passes the flag to the API and maps the response into an ApiResult<Int>. The reading path looks
 * up the current account's id, queries its settings and reduces them to a Boolean. No state is
 * kept between calls, and a new TimeSettingApi is built for each request.
 */
package com.seldatra.ilisten.time.service

import repository.TimeSettingApi

import mapper.ResponseResultMapper

import app.repository.Resource as ApiResult

import app.account.AccountManager

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ITimeSettingService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 听力时长设置服务实现
 */
@Route(path = "/time/setting/impl")
class TimeSettingServiceImpl: ITimeSettingService {

    /**
     * Ignores the context, so no setup is needed before the other methods are called.
     */
    override fun init(context: Context?) {
    }

    // ITimeSettingService is declared in its compiled (Continuation) form: each override starts the
    // suspend body below with the caller's continuation.
    override fun fetchTimeSetting(refresh: Boolean, completion: Continuation<in ApiResult<Int>>): Any? =
        suspend { setTimeShow(refresh) }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * Returns getTimeShow's Boolean directly, or COROUTINE_SUSPENDED while the request is still
     * pending.
     */
    override fun isTimeSettingEnabled(completion: Continuation<in Boolean>): Any? =
        suspend { getTimeShow() }.startCoroutineUninterceptedOrReturn(completion)

    suspend fun setTimeShow(isShow: Boolean): ApiResult<Int> {
        val result = TimeSettingApi().setTimeShow(isShow)
        return ResponseResultMapper.map(result)
    }

    suspend fun getTimeShow(): Boolean {
        val userId = AccountManager.currentUserId()
        val result = TimeSettingApi().getTimeShow(userId)
        val data = result.data
        // The "exp_show" entry's flag is "1" when showing is on
        val value = data?.list?.firstOrNull { it.type == "exp_show" }?.flag
        // A null data object, a null list, no "exp_show" entry or any flag other than "1" all
        // yield false.
        return value == "1"
    }
}
