/*
 * Requests a URL ticket from the server, sending the action, ticket type, origin URL and the
 * goods, audio and chapter ids as parameters. The call suspends until the reply is parsed into a
 * ResponseResult holding a QRCodeResult.DataBean.
 */
package app.mine.repo

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult

internal object UrlTicketFetcher {

    // 构造 URL ticket 的请求并取数
    suspend fun fetch(
        action: String,
        ticketType: Int,
        originUrl: String,
        goodsId: String,
        audioId: String,
        chapterId: String
    ): ResponseResult<QRCodeResult.DataBean> {
        val request = HttpRequest("https://open.vendor.example", "inside/api/v1/inner/urlticket")
        request.addParam("action", action)
        // The ticket type is sent as its decimal string, so 2 becomes "2".
        request.addParam("type", ticketType.toString())
        request.addParam("origin_url", originUrl)
        request.addParam("goods_id", goodsId)
        request.addParam("audio_id", audioId)
        request.addParam("chapter_id", chapterId)
        request.policy = PolicyHolder.defaultPolicy
        // The anonymous subclass keeps the full generic type at runtime, so the reply is parsed as
        // DataBean and not as an untyped structure.
        val type = object : TypeToken<ResponseResult<QRCodeResult.DataBean>>() {}.type
        return SuspendRequester.post(request, type)
    }
}
