/*
 * Routed IMemberService that refreshes membership info from the server.
 */
package app.mine.service

import android.content.Context
import app.mine.repo.MemberInfoCallback2
import app.mine.repo.MineRepo
import g.a.b.d.i.mine.api.MemberApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IMemberService

@Route(path = "/mine/member")
class MemberServiceImpl : IMemberService {
    override fun init(context: Context) {

    }

    override fun refreshMember() {
        // No request is sent when no user is logged in, and the results arrive through
        // MemberInfoCallback2.
        if (MineRepo.isLogin) {
            MemberApi.fetchMemberInfo(MemberInfoCallback2())
        }
    }
}
