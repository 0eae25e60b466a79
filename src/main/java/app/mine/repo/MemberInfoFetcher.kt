/*
 * Fetches member info through the member API and returns the response unchanged.
 */
package app.mine.repo

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import g.a.b.d.i.mine.api.MemberApi

internal suspend fun MemberInfoFetcher(): ResponseResult<MemberInfoResult.DataBean?> = MemberApi.fetchMemberInfo()
