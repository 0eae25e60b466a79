/*
 * Captures ResponseResult<QRCodeResult.DataBean> as a runtime Type so Gson can parse the generic
 * payload.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult

class QRCodeTypeToken : TypeToken<ResponseResult<QRCodeResult.DataBean>>()
