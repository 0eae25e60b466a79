/*
 * Subclassing TypeToken keeps ResponseResult<ContentNaviResult.DataBean> available as a runtime
 * Type for Gson parsing.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

class ContentNaviTypeToken :
    TypeToken<ResponseResult<ContentNaviResult.DataBean>>() {

}
