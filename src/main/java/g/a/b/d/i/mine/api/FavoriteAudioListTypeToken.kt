/*
 * Captures ResponseResult<FavoriteAudioListResult.DataBean> as a runtime Type, which Gson needs
 * because generics are erased.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult

class FavoriteAudioListTypeToken : TypeToken<ResponseResult<FavoriteAudioListResult.DataBean>>()
