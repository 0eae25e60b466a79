package repository

import api.PanelPageData
import api.PanelTabList
import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls of the home panels: the tabs of a panel position and the modules of one page.
 */
class PanelRepository {

    /** The modules of the page [layoutId] shown at the panel position [position]. */
    suspend fun loadItem(layoutId: String, position: String): ResponseResult<PanelPageData> {
        val request = HttpRequest(HOST, "inside/api/v1/panel/layout/detail")
            .addParam("layout_id", layoutId)
            .addParam("position", position)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<PanelPageData>>() {}.type)
    }

    /** The tabs of the panel position [position]. */
    suspend fun loadPanels(position: String, pageRange: String?, pageSize: String?): ResponseResult<PanelTabList> {
        val request = HttpRequest(HOST, "inside/api/v1/panel/tab/list")
            .addParam("position", position)
        pageRange?.let { request.addParam("page_range", it) }
        pageSize?.let { request.addParam("page_size", it) }
        return HttpClient.execute(request, object : TypeToken<ResponseResult<PanelTabList>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
