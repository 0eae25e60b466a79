/*
 * Captures ResponseResult<FavoriteVideoListResult> as a runtime Type for Gson; the data is the
 * whole list result.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteVideoListResult

class FavoriteVideoListTypeToken :
    TypeToken<ResponseResult<FavoriteVideoListResult>>() {

}
