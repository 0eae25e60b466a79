package web

import android.view.MotionEvent
import android.webkit.WebView

/**
 * Sees the touches on a page's web view first; a non-null answer is the touch result, null lets
 * the web view handle the touch.
 */
interface WebTouchListener {
    fun onTouch(v: WebView, event: MotionEvent): Boolean?
}
