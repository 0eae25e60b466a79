package wechat

import com.seldatra.ilisten.mine.repo.api.result.BindCheckResult

/**
 * Whether a WeChat account (or a mobile number) is already bound to an account of the app, and
 * whether that is the signed-in one; [accountName] names the account it is bound to.
 */
class WechatBindStatus(
    @get:JvmName("boundValue") val isBound: Boolean,
    val isCurrentUser: Boolean,
    val accountName: String,
) {
    fun isBound(): Boolean = isBound

    fun isBoundToCurrent(): Boolean = isCurrentUser

    fun getBoundMobile(): String = accountName
}

/** The server's bind check as seen by the signed-in user [currentUserId]; no data means not bound. */
fun mapWechatBindStatus(data: BindCheckResult?, currentUserId: String): WechatBindStatus {
    val bound = data?.isBind == true
    val boundTo = data?.bindUserId.orEmpty()
    return WechatBindStatus(bound, bound && boundTo == currentUserId, boundTo)
}
