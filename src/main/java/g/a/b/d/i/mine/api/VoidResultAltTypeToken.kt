/*
 * A Type token for ResponseResult<Void>, used by CommonApi.favoriteCall.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

class VoidResultAltTypeToken : TypeToken<ResponseResult<Void>>()
