/*
 * Member and play-history endpoints, each built as an HttpRequest on the shared host with
 * defaultPolicy from PolicyHolder. Suspend functions return the parsed ResponseResult through
 * SuspendRequester. Callback functions pass the request to HttpClient2 with a callback that wraps
 * a ResultCallback, such as GetAudioListCallback, AudioRecordListCallback or StringCallback. The
 * two delete calls use VoidCallback, which drops the outcome.
 */
package g.a.b.d.i.mine.api

import app.AppInfo
import app.common.PolicyHolder
import app.common.util.JsonUtils
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordBean
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordListResult
import com.seldatra.ilisten.mine.repo.api.result.GetAudioListResult
import com.seldatra.ilisten.mine.repo.api.result.GetMessageListBean
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import g.a.b.d.i.mine.api.callback.ResultCallback

object MemberApi : PolicyHolder() {

    /**
     * Callback form: the caller supplies the BaseResultCallback, so its getType decides how the
     * body is parsed.
     */
    fun fetchMemberInfo(
        callback: app.network.request.BaseResultCallback<MemberInfoResult.DataBean>
    ) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/member")
        req.policy = defaultPolicy
        HttpClient2.send(req, callback)
    }

    /** The same member info as a suspending call. */
    suspend fun fetchMemberInfo(): ResponseResult<MemberInfoResult.DataBean?> {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/member")
        req.policy = defaultPolicy
        // Unlike the callback overload, this one POSTs, and its return type lets the data be null.
        return SuspendRequester.post(req, MemberInfoTypeToken().type)
    }

    /** 微信登录: the user token for a WeChat union id. */
    suspend fun getUserToken(unionid: String?): ResponseResult<UserTokenResult> {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/token/wechat")
        req.policy = defaultPolicy
        // unionid may be null, and it is sent together with AppInfo.deviceId.
        req.addParam("unionid", unionid)
        req.addParam("device_id", AppInfo.deviceId)
        return SuspendRequester.post(req, UserTokenTypeToken().type)
    }

    /** Sends a verify code to the mobile number that is to be bound. */
    fun sendBindMobileCode(mobile: String, callback: ResultCallback<String>) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/verify_code")
        req.policy = defaultPolicy
        req.addParam("mobile", mobile)
        // StringCallback reports success with an empty string, so the caller learns only that the
        // call succeeded and gets no payload from the server.
        HttpClient2.post(req, StringCallback(callback))
    }

    /** 收听历史 (server side), newest first. */
    fun getAudioPlayHistory(
        includeFields: String?,
        pageToken: String?,
        showDmk: Boolean,
        limit: Int,
        callback: ResultCallback<in GetAudioListResult.DataBean>
    ) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/playHistory")
        req.addParam("include_fields", includeFields)
        req.addParam("page_token", pageToken)
        req.addParam("show_dmk", showDmk.toString())
        req.addParam("limit", limit.toString())
        req.policy = defaultPolicy
        // GetAudioListCallback turns missing data into an error, so onSuccess receives only
        // non-null data.
        HttpClient2.get(req, GetAudioListCallback(callback))
    }

    /** Play records changed on the server since startTime (seconds). */
    fun getAudioRecordList(startTime: Long, callback: ResultCallback<AudioRecordListResult.DataBean>) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/playHistory/audioRecord")
        // Sent as a decimal string, for example 1234567890 becomes "1234567890".
        req.addParam("start_last_update_time", startTime.toString())
        req.policy = defaultPolicy
        HttpClient2.get(req, AudioRecordListCallback(callback))
    }

    /** Sends local play records to the server. */
    fun uploadAudioRecords(list: List<AudioRecordBean>, callback: ResultCallback<String>) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/playHistory/audioRecord")
        // The records go in a JSON body shaped {"list": [...]} and are POSTed to the same path
        // that getAudioRecordList reads with GET.
        req.body = JsonUtils.toJson(mapOf("list" to list))
        req.policy = defaultPolicy
        HttpClient2.post(req, StringCallback(callback))
    }

    /** 消息中心: messages waiting for this user. */
    fun getMessageList(callback: app.network.request.BaseResultCallback<List<GetMessageListBean.DataBean>?>) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/message")
        req.policy = defaultPolicy
        HttpClient2.get(req, callback)
    }

    /** Removes handled messages from the server. */
    fun deleteMessages(ids: List<String>) {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/message")
        // The ids are joined with commas, so ["a","b"] becomes "a,b" and an empty list sends an
        // empty string.
        req.addParam("ids", ids.joinToString(","))
        req.policy = defaultPolicy
        // VoidCallback ignores both result and error, so the caller gets no signal on whether the
        // delete worked.
        HttpClient2.delete(req, VoidCallback())
    }

    /** Unbinds this device from the account it is logged in with. */
    fun unbindDevice() {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/device")
        // Uses the same AppInfo.deviceId that getUserToken sends.
        req.addParam("device_id", AppInfo.deviceId)
        req.policy = defaultPolicy
        HttpClient2.delete(req, VoidCallback())
    }

}
