package com.seldatra.ilisten.order.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.android.pay.WeixinProcessor
import com.seldatra.ilisten.order.BuyingBar
import com.seldatra.ilisten.order.OrderDetail
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.order.VipHintDialog
import com.seldatra.ilisten.order.usecase.BuyUseCase
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IVipService
import com.tencent.mm.opensdk.modelbase.BaseResp
import app.account.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.BuyConfigApi
import response.BuyConfigResponse
import api.ApiPaths as ApiUrl
import common.BuyingItem
import common.BuyTypeMapper
import common.ConvPage
import common.ReferInfo
import router.RouterHelper
import vip.VipHintInfo
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/order/buy")
class OrderServiceImpl : IOrderService {
    /**
     * Read from a boolean resource in init; it stays false until init is called.
     */
    private var payByQr = false

    override fun init(context: Context) {
        payByQr = context.resources.getBoolean(R.bool.g_cfg_order_pay_by_qr)
    }

    override fun fetchOrders(
        objId: String?,
        objType: String?, continuation: Continuation<in List<BuyingItem>?>
    ): Any? {
        // Starts the suspend block in the caller's continuation, so the result comes back
        // directly, or COROUTINE_SUSPENDED is returned while the network call waits. This lets an
        // interface method with an explicit Continuation behave as a suspend function.
        return suspend { fetchBuyingList(objId, objType) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun bindOrderView(parent: ViewGroup) {
        // Runs only when the parent has a view-tree lifecycle owner, and only once that owner
        // reaches CREATED. Here it removes the first BuyingBar and adds nothing.
        parent.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            val oldView = parent.children.firstOrNull { it is BuyingBar }
            if (oldView != null) {
                parent.removeView(oldView)
            }
        }
    }

    override fun bindOrderItem(
        parent: ViewGroup,
        vipBought: BuyingItem?,
        preClick: () -> Boolean
    ) {
        // Any existing bar is removed first, so repeated calls leave at most one BuyingBar among
        // the parent's direct children.
        parent.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            val oldView = parent.children.firstOrNull { it is BuyingBar }
            if (oldView != null) {
                parent.removeView(oldView)
            }

            val bb = BuyingBar(parent.context)
            bb.setup(null, null, null, vipBought, preClick)
            parent.addView(bb)
            // Set after addView because the parent assigns default layout params on insertion.
            // Before that the new view's layoutParams can be null.
            bb.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun showOrderPanel(
        parent: ViewGroup,
        recommend: BuyingItem?,
        great: BuyingItem?,
        tips: BuyingItem?,
        preClick: () -> Boolean
    ) {
        parent.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            val oldView = parent.children.firstOrNull { it is BuyingBar }
            if (oldView != null) {
                parent.removeView(oldView)
            }

            val bb = BuyingBar(parent.context)
            bb.setup(recommend, great, tips, null, preClick)
            parent.addView(bb)
            bb.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * The dialog is shown only when the context is a FragmentActivity; any other context silently
     * shows nothing.
     */
    override fun showOrderList(context: Context, vo: VipHintInfo) {
        val dialog = VipHintDialog.newInstance(vo)
        (context as? FragmentActivity)?.supportFragmentManager?.let { dialog.showHint(it) }
    }

    override fun showOrderDetail(context: Context?, content: ConvPage) {
        // The scope is new and not tied to any lifecycle, so show() runs on the main thread even
        // when the caller is on another thread.
        CoroutineScope(Dispatchers.Main).launch {
            OrderDetail(context, content).show()
        }
    }

    /**
     * True only when the stored last hint time equals exactly today's local midnight. For example,
     * a stored value of today 00:00:00.000 gives true, but any other timestamp, even one from
     * later today, gives false.
     */
    override fun isOrderShowing(): Boolean {
        val showEd = VipHintDialog.getLastHintTime()
        val todayStart = Calendar.getInstance()
        todayStart[Calendar.HOUR_OF_DAY] = 0
        todayStart[Calendar.MINUTE] = 0
        todayStart[Calendar.SECOND] = 0
        todayStart[Calendar.MILLISECOND] = 0

        return showEd == todayStart.timeInMillis
    }

    override fun openOrderPage(
        context: Context?,
        refer: ReferInfo?,
        contentKind: String,
        checkLogin: Boolean
    ) {
        // When a login is required and missing, the user is sent to the VIP purchase URI, built
        // with the refer info, instead of a pay page.
        if (checkLogin && !AccountManager.isLoggedIn()) {
            val url = buildVipPurchaseUri(null, refer)
            RouterHelper.openUrl(context ?: AppState.topActivity() ?: AppContext.get(), url.toString())
            return
        }

        if (payByQr) {
            val activity = (context as? Activity) ?: AppState.topActivity() ?: return
            BuyUseCase().openBuy(activity, refer?.tab)
            return
        }

        val postcard = RouterHelper.build("/order/vip/pay")

        val params = mutableMapOf<String, String>()
        // Only contentKind "K" adds tab=1; every other kind leaves the params map empty.
        if (contentKind == "K") {
            params["tab"] = "1"
        }
        refer?.let {
            // Refer values go out as separate string extras, not inside the "params" map.
            buildReferParams(it)?.forEach { (k, v) -> postcard.withString(k, v) }
        }
        postcard.withObject("params", params)
        postcard.navigation((context as? Activity) ?: AppState.topActivity(), 3001)
    }

    override fun payOrder(
        context: Context?,
        orderPurUrl: String?,
        refer: ReferInfo?,
        checkLogin: Boolean
    ) {
        // The URI is built before the login check, so the login redirect keeps the caller's URL
        // and its refer parameters.
        val url = buildVipPurchaseUri(orderPurUrl, refer)
        if (checkLogin && !AccountManager.isLoggedIn()) {
            RouterHelper.openUrl(context ?: AppState.topActivity() ?: AppContext.get(), url.toString())
            return
        }

        if (payByQr) {
            val activity = (context as? Activity) ?: AppState.topActivity() ?: return
            // A tab value of "1" on the URI maps back to "K"; anything else, including no tab,
            // becomes "S".
            BuyUseCase().openBuy(activity, if (url.getQueryParameter("tab") == "1") "K" else "S")
            return
        }

        val postcard = RouterHelper.build("/order/vip/pay")

        val params = mutableMapOf<String, String>()
        // Copies every non-empty query parameter. For a repeated key, getQueryParameter returns
        // the first value.
        url.queryParameterNames.forEach {
            url.getQueryParameter(it)?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                params[it] = value
            }
        }
        postcard.withObject("params", params)
        postcard.navigation((context as? Activity) ?: AppState.topActivity(), 3001)
    }

    override fun createOrder(context: Context?, orderPurUrl: String?, refer: ReferInfo?, checkLogin: Boolean) {
        val url = buildPaymentUri(orderPurUrl, refer)
        if (checkLogin && !AccountManager.isLoggedIn()) {
            RouterHelper.openUrl(context ?: AppState.topActivity() ?: AppContext.get(), url.toString())
            return
        }

        // A non-empty "id" wins; otherwise "goodsId" is used, which may be null or empty.
        val goodsId = url.getQueryParameter("id")?.takeIf { it.isNotEmpty() } ?: url.getQueryParameter("goodsId")

        if (payByQr) {
            val activity = (context as? Activity) ?: AppState.topActivity() ?: return
            // With no goodsId the QR branch opens nothing and still returns.
            goodsId?.let {
                BuyUseCase().openSingleBuy(activity, it, refer?.objType)
            }
            return
        }

        val postcard = RouterHelper.build("/order/single/pay")
            .withString("goodsId", goodsId)

        val params = mutableMapOf<String, String>()
        url.queryParameterNames.forEach {
            // "id" is left out because its value already travels as the goodsId extra; a "goodsId"
            // parameter is still copied.
            if (it != "id") {
                url.getQueryParameter(it)?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                    params[it] = value
                }
            }
        }

        postcard.withObject("params", params)
        postcard.navigation((context as? Activity) ?: AppState.topActivity(), 3001)
    }

    override fun renewOrder(context: Context?, orderPurUrl: String?, refer: ReferInfo?, checkLogin: Boolean) {
        if (orderPurUrl == null) return
        val url = Uri.parse(orderPurUrl)
        when (url.path ?: return) {
            "/user/assets/slip" -> closeOrderPage(context ?: AppContext.get())

            "/order/payment" -> createOrder(context, orderPurUrl, refer, checkLogin)

            "/user/vip/pur" -> payOrder(context, orderPurUrl, refer, checkLogin)

            else -> {
                // Unknown paths go to the router with the raw URL string, unchanged.
                RouterHelper.navigate(context ?: AppContext.get(), orderPurUrl)
            }
        }
    }

    override fun closeOrderPage(context: Context) {
        RouterHelper.openWeb(context, context.getString(R.string.order_assets_slip), ApiUrl().api("combine/slip/recharge"))
    }

    override fun onOrderResult(result: Any) {
        // A result that is not a BaseResp is ignored.
        WeixinProcessor.WxPayHelper.sharedInstance
            .dispatchResult(result as? BaseResp ?: return)
    }

    /**
     * Returns null only when the request fails. On success the items come in a fixed order:
     * recommend, great, buy_tips, paused_dialog, player_tips (objType "V" only), then has_auth.
     */
    private suspend fun fetchBuyingList(objId: String?, objType: String?): List<BuyingItem>? {
        val resp = BuyConfigApi().fetchBuyConfig(objId, objType)
        if (resp.isSuccess) {
            val buyingList = mutableListOf<BuyingItem>()
            val config = resp.data

            // Both mappings are called even when data is null; in that case no button items are
            // added.
            val buyType = BuyTypeMapper.mapBuyType(config?.result_buy_type)

            val contentKind = BuyTypeMapper.mapContentKind(config?.result_content_kind, config?.result_buy_type)

            config?.buyVipButton?.let { btn ->
                toBuyingItem(btn, "recommend", buyType, contentKind)?.let {
                    buyingList.add(it)
                }
            }
            config?.buyGreatButton?.let { btn ->
                toBuyingItem(btn, "great", buyType, contentKind)?.let {
                    buyingList.add(it)
                }
            }

            //购买提示
            config?.buyingTips?.let { btn ->
                toBuyingItem(btn, "buy_tips", buyType, contentKind)?.let {
                    buyingList.add(it)
                }
            }
            //暂停窗
            config?.pauseWindow?.let { btn ->
                toBuyingItem(btn, "paused_dialog", buyType, contentKind)?.let {
                    buyingList.add(it)
                }
            }

            //视频播放页顶部提示
            if (objType == "V") {
                config?.videoTopTips?.let { btn ->
                    toBuyingItem(btn, "player_tips", buyType, contentKind)?.let {
                        buyingList.add(it)
                    }
                }
            }

            // has_auth is added only for buyType 1 when the VIP service exists and reports an
            // active VIP for this content kind.
            if (buyType == 1) {
                val vipInfo = RouterHelper.getService(IVipService::class.java)?.getVipInfo(contentKind)
                if (vipInfo?.isActive == true) {
                    buyingList.add(BuyingItem("has_auth", 1, contentKind, "", ""))
                }
            }

            return buyingList
        }

        return null
    }

    private fun toBuyingItem(
        btn: BuyConfigResponse.BuyButton,
        style: String,
        buyType: Int,
        contentKind: String
    ): BuyingItem? {
        // Each `?: return null` inside the argument list leaves the whole function, so a button
        // without an id or a price yields no item.
        return BuyingItem(
            style, buyType, contentKind, btn.id ?: return null,
            btn.price ?: return null, btn.subtitle, btn.badge,
            btn.title, btn.tag
        )
    }

    private fun mapObjectType(objType: String): String? {
        return when (objType) {
            "A" -> "audio"
            "C" -> "comic"
            "V" -> "video"
            else -> null
        }
    }

    private fun buildExtraParams(refer: ReferInfo): Map<String, String>? {
        return emptyMap()
    }

    private fun buildReferParams(refer: ReferInfo): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        params["refer"] = refer.refer

        // objId is written twice, as refer_obj_id and as story_id. Empty strings are skipped for
        // every optional field.
        refer.objId?.takeIf { it.isNotEmpty() }?.let { params["refer_obj_id"] = it }
        // An objType other than "A", "C" or "V" adds no refer_obj_type.
        mapObjectType(refer.objType)?.let { params["refer_obj_type"] = it }
        refer.ext?.takeIf { it.isNotEmpty() }?.let { params["refer_ext"] = it }

        refer.objId?.takeIf { it.isNotEmpty() }?.let { params["story_id"] = it }
        refer.chapterId?.takeIf { it.isNotEmpty() }?.let { params["chapter_id"] = it }
        refer.action?.takeIf { it.isNotEmpty() }?.let { params["action"] = it }

        return params
    }

    private fun buildVipPurchaseUri(orderPurUrl: String?, refer: ReferInfo?): Uri {
        // true when the given url already carries its own refer
        var withRefer = false
        val builder = if (orderPurUrl?.isNotEmpty() == true) {
            val baseUrl = Uri.parse(orderPurUrl)
            // A blank refer counts as missing, so the refer from ReferInfo is appended in that
            // case.
            withRefer = baseUrl.getQueryParameter("refer").isNullOrEmpty().not()
            baseUrl.buildUpon()
        } else {
            Uri.Builder().scheme("ilisten")
                .authority("")
                .path("/user/vip/pur")
                .also { b ->
                    if (refer?.tab == "K") {
                        b.appendQueryParameter("tab", "1")
                    }
                }
        }

        // With no ReferInfo, the URI is returned with only the base URL or the default path and
        // tab.
        buildReferParams(refer ?: return builder.build())?.forEach { (k, v) ->
            if (k != "refer" || !withRefer) {
                builder.appendQueryParameter(k, v)
            }
        }
        return builder.build()
    }

    private fun buildPaymentUri(orderPurUrl: String?, refer: ReferInfo?): Uri {
        val builder = orderPurUrl?.takeIf { it.isNotEmpty() }
            ?.let { Uri.parse(it).buildUpon() }
            ?: Uri.Builder().scheme("ilisten")
                .authority("")
                .path("/order/payment")

        refer?.let {
            // Whatever buildExtraParams returns is appended after any parameters already on the
            // given URL.
            buildExtraParams(it)?.forEach { (k, v) ->
                builder.appendQueryParameter(k, v)
            }
        }

        return builder.build()
    }
}
