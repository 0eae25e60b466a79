/*
 * The Gson Type for member info, used by MemberApi's suspending fetchMemberInfo.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

class MemberInfoTypeToken : TypeToken<ResponseResult<MemberInfoResult.DataBean>>()
