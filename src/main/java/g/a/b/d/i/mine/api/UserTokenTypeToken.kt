/*
 * The Gson Type for the user token response, used by MemberApi.getUserToken.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

class UserTokenTypeToken : TypeToken<ResponseResult<UserTokenResult>>()
