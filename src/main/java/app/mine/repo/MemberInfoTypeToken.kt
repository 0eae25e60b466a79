package app.mine.repo

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

//会员信息响应类型
/**
 * Subclassing TypeToken keeps the generic arguments that runtime class literals erase.
 */
class MemberInfoTypeToken : TypeToken<ResponseResult<MemberInfoResult.DataBean>>()
