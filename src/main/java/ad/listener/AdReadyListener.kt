/*
 * Ad event listener that also requires a callback once the ad is ready.
 */
package ad.listener

abstract class AdReadyListener : AdEventListener() {
    //广告加载完成
    abstract fun onReady()
}
