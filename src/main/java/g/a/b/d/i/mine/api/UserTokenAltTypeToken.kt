/*
 * Captures ResponseResult<UserTokenResult>, the same type UserTokenTypeToken captures, as a Gson
 * Type.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

class UserTokenAltTypeToken : TypeToken<ResponseResult<UserTokenResult>>()
