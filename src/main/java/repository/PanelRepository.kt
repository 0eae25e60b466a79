package repository

import api.SlipDetail
import api.SlipPage
import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls of the home panels: the tabs of a panel position and the modules of one page.
 */
class PanelRepository {

    /** The modules of the page [layoutId] shown at the panel position [position]. */
    suspend fun loadItem(layoutId: String, position: String): ResponseResult<SlipDetail> {
        val request = HttpRequest(HOST, "inside/api/v1/panel/layout/detail")
            .addParam("layout_id", layoutId)
            .addParam("position", position)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipDetail>>() {}.type)
    }

    /** The tabs of the panel position [position]. */
    suspend fun loadPanels(position: String, pageRange: String?, pageSize: String?): ResponseResult<SlipPage> {
        val request = HttpRequest(HOST, "inside/api/v1/panel/tab/list")
            .addParam("position", position)
        pageRange?.let { request.addParam("page_range", it) }
        pageSize?.let { request.addParam("page_size", it) }
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SlipPage>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
