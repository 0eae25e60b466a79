package com.seldatra.ilisten.mine.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.BindCheckResult
import com.seldatra.ilisten.mine.repo.api.result.ContentCheckResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import event.ActionResult
import g.a.b.d.i.mine.api.MemberApi

/**
 * Server check whether one content may be shown to the signed-in user's child (rated content).
 */
class ContentCheckRepository {

    suspend fun checkContent(contentType: String, contentId: String): ResponseResult<ContentCheckResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/content/check")
            .addParam("content_type", contentType)
            .addParam("content_id", contentId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ContentCheckResult>>() {}.type)
    }

    /**
     * The member info of the signed-in account as the server holds it after an edit (its reviewed
     * nickname and avatar), or null when it cannot be had or belongs to another user.
     */
    suspend fun checkContent(userId: String): MemberInfoResult.DataBean? {
        val result = MemberApi.fetchMemberInfo()
        val data = result.data ?: return null
        return if (result.isSuccess && data.member_id.toString() == userId) data else null
    }

    /** Sends a safety code to the account's bound mobile ("mobile") before the age switch changes. */
    suspend fun sendCode(userId: String, channel: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/safe_code/send")
            .addParam("uid", userId)
            .addParam("type", channel)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    /** Checks the safety code; a null user means the signed-in one. */
    suspend fun verifyCode(userId: String?, code: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/safe_code/verify")
            .addParam("code", code)
        if (userId != null) request.addParam("uid", userId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    /** Whether the WeChat account of [unionId] is bound to an account already, and to which. */
    suspend fun checkWechatBind(unionId: String): ResponseResult<BindCheckResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/wechat/check").addParam("unionid", unionId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BindCheckResult>>() {}.type)
    }

    /** Binds the WeChat account of [unionId] to the signed-in account; [isForced] 1 takes it from another account. */
    suspend fun bindWechat(unionId: String, isForced: Int): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/wechat/bind")
            .addParam("unionid", unionId)
            .addParam("is_forced", isForced.toString())
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    /** Whether [mobile] is bound to an account already, and to which; [code] is the SMS code sent to it. */
    suspend fun checkMobileBind(mobile: String, code: String): ResponseResult<BindCheckResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/mobile/check")
            .addParam("mobile", mobile)
            .addParam("code", code)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BindCheckResult>>() {}.type)
    }

    /** Binds [mobile] to the signed-in account; [isForced] 1 takes it from the account it is bound to. */
    suspend fun bindMobile(mobile: String, code: String, isForced: Int): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/mobile/bind")
            .addParam("mobile", mobile)
            .addParam("code", code)
            .addParam("is_forced", isForced.toString())
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    suspend fun unbindWechat(): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/wechat/unbind")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
