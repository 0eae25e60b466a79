/*
 * Runs a payment dialog: a stored OrderRequest becomes a server order, then either in-app pay
 * parameters, an encrypted web checkout URL, or a QR code published through a StateFlow.
 * setRequest must be called first, because pay, payByOther and reload all read that request and
 * otherwise fail or do nothing. checkOrder keeps one cached OrderDetail across calls, reusing it
 * while the server still reports status 0 and creating a new order otherwise. The flow-returning
 * methods run on Dispatchers.Default and emit loading before a single success or failure result.
 */
package com.seldatra.ilisten.order.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.EncodeUtils
import app.common.util.JsonUtils
import com.seldatra.android.pay.PayParams
import com.seldatra.ilisten.order.usecase.OrderUseCase
import config.FeatureFlags
import api.ApiPaths as RouteBuilder
import app.repository.Resource
import model.OrderDetail
import vo.OrderRequest
import model.QrPayState
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

public class PayingDialogVM : ViewModel() {
    /**
     * Set only by setRequest; while null, pay and payByOther emit a failure and reload returns
     * without emitting anything.
     */
    private var request: OrderRequest? = null

    /**
     * Kept between calls so repeated pay attempts reuse the same server order; checkOrder replaces
     * or clears it.
     */
    private var orderDetail: OrderDetail? = null

    /**
     * Starts as loading, so collectors see loading until the first reload finishes.
     */
    private val _state = MutableStateFlow(Resource.loading<QrPayState>())

    public val state: StateFlow<Resource<QrPayState>> = _state.asStateFlow()

    /**
     * Encrypts the UTF-8 bytes of str with the given transformation, key and IV, then turns the
     * ciphertext into a string with EncodeUtils.encoder; key and IV lengths must suit the
     * transformation or Cipher.init throws.
     */
    private fun encrypt(str: String, transformation: String, key: String, iv: String): String {
        val skeySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray(Charset.forName("UTF-8")))
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
        return EncodeUtils.encoder.encode(cipher.doFinal(str.toByteArray(Charset.forName("UTF-8"))))
    }

    /**
     * Collects the caller identity plus whichever order and goods fields are non-null, serializes
     * them to JSON and encrypts the result, producing the token that payByOther puts in its URL;
     * absent fields are left out rather than sent as null.
     */
    private fun encryptOrder(order: OrderDetail): String {
        val map  = HashMap<String, Any>()
        map["from_appid"] = AppContext.appId()
        map["from_caller"] = AppContext.caller()
        order.orderId?.run {
            map["order_id"] = this
        }
        order.orderSn?.run {
            map["order_sn"] = this
        }
        order.amount?.run {
            map["order_price"] = this
        }
        order.timestamp?.run {
            map["timestamp"] = this.toLong()
        }
        order.goods?.run {
            id?.let {
                map["goods_id"] = it
            }
            name?.let {
                map["good_name"] = it
            }
            price?.let {
                map["good_price"] = it
            }
            img?.let {
                map["good_img"] = it
            }
            // Written only when goods is present, since it sits inside the goods block.
            map["good_quantity"] = order.goodsNumber
        }

        val jsonData = JsonUtils.toJson(map)

        return encrypt(jsonData, "AES/CBC/PKCS5Padding", "AES_KEY_16_BYTES", "AES_KEY_16_BYTES")
    }

    private val useCase by lazy { OrderUseCase() }

    /**
     * Rechecks the cached order and keeps it only if the server reports status 0; for example, a
     * cached order now at status 1 is dropped and a fresh one is created from vo. If the recheck
     * call itself fails, the cached order is kept as it was.
     */
    private suspend fun checkOrder(vo: OrderRequest): Resource<OrderDetail> {
        // re-check the existing order
        orderDetail?.let { detail ->
            detail.orderId?.takeIf { it.isNotEmpty() }?.let {
                val r = useCase.getOrder(it)
                if (r.isSuccess()) {
                    orderDetail = if (r.data?.status == 0) {
                        r.data
                    } else {
                        // drop the old order
                        null
                    }
                }
            }
        }
        // create order
        if (orderDetail == null) {
            val r = useCase.createOrder(vo.goodsId, "${vo.goodsType}", "${vo.quantity}", vo.autoRenew)
            if (!r.isSuccess()) {
                return Resource.failed(PARAM_ERROR, r.message, null)
            }
            orderDetail = r.data
        }
        // createOrder can succeed with null data, which ends here as PARAM_ERROR with an empty
        // message.
        val order = orderDetail ?: return Resource.failed(PARAM_ERROR, "", null)
        return Resource.success(order)
    }

    /**
     * Runs checkOrder, then payOrder; each failure emits one failed resource and ends the flow
     * without emitting success.
     */
    public fun pay(payMethod: String): Flow<Resource<out PayParams>> = flow {
        emit(Resource.loading())
        val vo = request
        if (vo == null) {
            emit(Resource.failed(PARAM_ERROR, "param null", null))
            return@flow
        }
        val rOrder = checkOrder(vo)
        if (!rOrder.isSuccess()) {
            // Passes on the status, error and message of the failed order check unchanged.
            emit(Resource.from(rOrder.status, null, rOrder.error, rOrder.message))
            return@flow
        }
        val oid = orderDetail?.orderId
        // An order with a missing or empty id cannot be paid, even when checkOrder succeeded.
        if (oid.isNullOrEmpty()) {
            emit(Resource.failed(PARAM_ERROR, "orderId null", null))
            return@flow
        }
        // do pay
        val rParam = useCase.payOrder(orderDetail?.orderId ?: "", payMethod)
        if (!rParam.isSuccess()) {
            emit(Resource.failed(PARAM_ERROR, rParam.message, null))
            return@flow
        }
        if (rParam.data == null) {
            emit(Resource.failed(PARAM_ERROR, "pay param error", null))
            return@flow
        }
        val param = PayParams()
        param.payMethod = payMethod
        param.order = orderDetail?.orderId ?: ""
        // The payOrder result is handed on in its string form.
        param._3rdParams = "${rParam.data}"
        val extras = HashMap<String, String>()
        // Extras carry only the values the order actually has.
        orderDetail?.amount?.let { extras["orderAmount"] = it }
        orderDetail?.goodsNumber?.let { extras["goodsNumber"] = "$it" }
        param.extras = extras
        param.setDebug(FeatureFlags.isDebug())

        emit(Resource.success(param))
    }.flowOn(Dispatchers.Default)

    /**
     * Builds a checkout URL for the order-dispenser route, with the encrypted order inserted as
     * the q query parameter exactly as encryptOrder returned it.
     */
    public fun payByOther(): Flow<Resource<out String>> = flow {
        emit(Resource.loading())
        val vo = request
        if (vo == null) {
            emit(Resource.failed("param error", null))
            return@flow
        }
        val rOrder = checkOrder(vo)
        if (!rOrder.isSuccess()) {
            emit(Resource.from(rOrder.status, null, rOrder.error, rOrder.message))
            return@flow
        }
        // prepare url
        val orderToken = rOrder.data?.let {
            encryptOrder(it)
        }
        val url = orderToken?.let {
            RouteBuilder().api("combine/orderdispenser/result?q=$it")
        }
        emit(if (url == null) {
            Resource.failed(PREPARE_ERROR, "prepare failed", null)
        } else {
            Resource.success(url)
        })

    }.flowOn(Dispatchers.Default)

    public fun payWeixin(): Flow<Resource<out PayParams>> {
        return pay("weixin")
    }

    /**
     * Requests a QR code for the stored goods with fixed "gbb" and "weixin" arguments and
     * publishes the result through state; a failed call or an empty URL both end in a failed
     * state.
     */
    public fun reload() {
        val vo = request ?: return
        viewModelScope.launch (Dispatchers.Default){
            _state.emit(Resource.loading())

            val r = useCase.createQrCode(
                "gbb",
                "weixin",
                vo.goodsId,
                vo.goodsType.toString(),
            )
            val qrUrl = r.data
            if (!r.isSuccess() || qrUrl.isNullOrEmpty()) {
                _state.emit(Resource.failed("qrUrl empty", null))
                return@launch
            }
            // The QR state copies goods id, type and quantity from the request so the view can
            // show what is being paid for.
            val state = QrPayState(vo.goodsId, vo.goodsType, vo.quantity)
            state.qrUrl = qrUrl
            _state.emit(Resource.success(state))
        }
    }

    /**
     * Same as reload; it also does nothing when no request is set.
     */
    public fun refresh() {
        reload()
    }

    fun requestKey(): String? {
        return request?.key
    }

    public fun setRequest(vo: OrderRequest) {
        request = vo
    }

    fun hasRequestKey(): Boolean {
        // True only when the request exists and its key is non-null and non-empty.
        return !requestKey().isNullOrEmpty()
    }

    public companion object {
        /**
         * Used for missing input and for failing order or pay calls; PREPARE_ERROR marks a
         * checkout URL that could not be built.
         */
        public val PARAM_ERROR: Int = -101

        public val PREPARE_ERROR: Int = -102

        private val OTHER_CODE_110: Int = -110

        private val OTHER_CODE_119: Int = -119
    }
}
