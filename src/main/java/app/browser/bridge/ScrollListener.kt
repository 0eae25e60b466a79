/*
 * Receives the new and old scroll offsets; callers read t as vertical.
 */
package app.browser.bridge

interface ScrollListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}
