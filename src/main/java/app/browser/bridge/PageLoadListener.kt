package app.browser.bridge

/**
 * Follows the loading of a bridged page; state 0 is loaded, anything else failed.
 */
interface PageLoadListener {
    fun onPageStarted(url: String?)

    fun onLoadStateChanged(url: String, state: Int, errorDesc: String?)
}
