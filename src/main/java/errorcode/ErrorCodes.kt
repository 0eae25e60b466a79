package errorcode

/**
 * Error code parts of the payment steps: a method's prefix, or a base and the step added to it.
 */
object ErrorCodes {
    const val ALIPAY_PREFIX = 2

    const val BASE = 10000

    const val SUBSCRIBE = 300
}
