/*
 * Ad event callback whose start and stop hooks default to no-ops.
 */
package ad.listener

abstract class AdEventListener {
    open fun onStart() {}

    open fun onStop() {}

    //广告事件
    abstract fun onMessage(msg: String)
}
