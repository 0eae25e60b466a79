/*
 * Captures a unionid and, when invoked, fetches the user token through MemberApi.
 */
package app.mine.repo

import g.a.b.d.i.mine.api.MemberApi

//拉取用户token
class UserTokenLambda(val unionid: String?) {
    suspend operator fun invoke() = MemberApi.getUserToken(unionid)
}
