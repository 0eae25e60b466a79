package payutil

/**
 * Prefixes of the payment error codes, one per payment method.
 */
object PayErrorCode {
    const val PREFIX_WEIXIN = 1
}
