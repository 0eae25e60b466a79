/*
 * Captures ResponseResult<UpdateInfoResult> as a Type; the payload is the result class itself, not
 * a DataBean.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult

class UpdateInfoTypeToken: TypeToken<ResponseResult<UpdateInfoResult>>()
