/*
 * A Type token for ResponseResult<String>, the same type StringResultAltTypeToken captures.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

class StringResultExtTypeToken : TypeToken<ResponseResult<String>>()
