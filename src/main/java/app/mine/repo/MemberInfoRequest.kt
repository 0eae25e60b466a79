/*
 * Builds an HTTP PUT that updates the member's profile, adds only the fields that were supplied,
 * and returns the parsed member data.
 */
package app.mine.repo

import app.common.PolicyHolder
import g.a.b.d.i.mine.api.MemberInfoAltTypeToken
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

class MemberInfoRequest(
    private val nickname: String?,
    private val avatarUrl: String?,
    private val mobile: String?,
    private val mobileCode: String?
) {
    suspend operator fun invoke(): ResponseResult<MemberInfoResult.DataBean> {
        val req = HttpRequest("https://api.example", "inside/api/v1/inner/user/member")
        req.policy = PolicyHolder.defaultPolicy
        // Null and empty strings are treated alike, so a blank field is left out of the request
        // entirely.
        if (!nickname.isNullOrEmpty()) {
            req.addParam("nickname", nickname)
        }
        if (!avatarUrl.isNullOrEmpty()) {
            req.addParam("avatar_url", avatarUrl)
        }
        // The mobile number is sent only together with its code: a mobile given with a null or
        // empty code sends neither parameter.
        if (!mobile.isNullOrEmpty() && !mobileCode.isNullOrEmpty()) {
            req.addParam("mobile", mobile)
            req.addParam("mobile_code", mobileCode)
        }
        req.policy = PolicyHolder.defaultPolicy

        return SuspendRequester.put(req, MemberInfoAltTypeToken().type)
    }
}
