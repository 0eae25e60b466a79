/*
 * Subclassing TypeToken keeps ResponseResult<PanelContentResult.DataBean> as a runtime Type so
 * Gson can parse panel content.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult

class PanelContentTypeToken :
    TypeToken<ResponseResult<PanelContentResult.DataBean>>() {
}
