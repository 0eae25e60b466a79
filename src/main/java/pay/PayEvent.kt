package pay

/**
 * The end of a payment as the pay screens report it: [code] 0 paid, -1 closed without paying;
 * [source] names the content type the payment was for.
 */
class PayEvent {
    var code: Int = -1
    var source: String? = null
}
