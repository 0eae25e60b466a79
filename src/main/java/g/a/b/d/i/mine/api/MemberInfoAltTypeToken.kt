/*
 * Captures ResponseResult<MemberInfoResult.DataBean> as a Type, the same type that
 * MemberInfoTypeToken captures.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

class MemberInfoAltTypeToken : TypeToken<ResponseResult<MemberInfoResult.DataBean>>()
