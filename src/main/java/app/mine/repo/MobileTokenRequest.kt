/*
 * Posts a mobile number and its verification code to the user-token endpoint, asking to bind this
 * device by its app device id.
 */
package app.mine.repo

import app.AppInfo
import app.common.PolicyHolder
import g.a.b.d.i.mine.api.MemberApi
import g.a.b.d.i.mine.api.UserTokenTypeToken
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

suspend fun MemberApi.requestUserWithMobileToken(mobile: String, verifyCode: String): ResponseResult<UserTokenResult> {
    val req = HttpRequest("https://open.service.example", "inside/api/v1/inner/user/token/mobile")
    req.policy = PolicyHolder.defaultPolicy
    req.addParam("mobile", mobile)
    req.addParam("verify_code", verifyCode)
    // The flag goes out as the text form of the boolean.
    req.addParam("bind_device", true.toString())
    req.addParam("device_id", AppInfo.deviceId)
    // The type from UserTokenTypeToken sets what the body is parsed into for the returned result.
    return SuspendRequester.post(req, UserTokenTypeToken().type)
}
