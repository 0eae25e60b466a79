package g.a.b.d.i.mine.api

import app.common.SdkHolder
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

object MemberApi : SdkHolder() {

    fun fetchMemberInfo(
        callback: app.network.request.BaseResultCallback<MemberInfoResult.DataBean>
    ) {
        // The request carries no parameters; the result is parsed into the callback's own type.
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/user/member")
        // The holder's defaultPolicy is set before sending, so it applies to this request.
        req.policy = defaultPolicy
        HttpClient2.send(req, callback)
    }

}
