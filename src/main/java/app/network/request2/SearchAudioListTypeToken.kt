/*
 * Gson type token that captures ResponseResult<SearchAudioListResult.DataBean> for parsing search
 * results.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult

class SearchAudioListTypeToken :
    TypeToken<ResponseResult<SearchAudioListResult.DataBean>>() {

}
