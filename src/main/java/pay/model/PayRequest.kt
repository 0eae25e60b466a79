/*
 * Serializable holder for payment parameters; under Gson, the JSON keys package and
 * pre_entrustweb_id map onto packageVal and preEntrustwebId, and every other field matches by its
 * own name.
 */
package pay.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * api获取支付信息返回
 */
class PayRequest: Serializable {
    private var appid : String? = null //	微信公众账号ID
    private var noncestr : String? = null //	随机字符串
    @SerializedName("package") private var packageVal : String? = null //	订单详情扩展字符串
    private var partnerid : String? = null //	商户号
    private var prepayid : String? = null //	预支付交易会话ID
    private var timestamp : String? = null //	时间戳
    private var sign : String? = null //	签名
    @SerializedName("pre_entrustweb_id") private var preEntrustwebId : String? = null //	预签约id
}
