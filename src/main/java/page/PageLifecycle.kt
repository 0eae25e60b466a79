package page

import android.app.Activity
import android.content.Intent

/**
 * Lifecycle calls of the page a component works in, passed on by that page.
 */
interface PageLifecycle {
    fun onPageNewIntent(context: Activity) {}

    fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onPageResume(context: Activity) {}

    fun onPagePause(context: Activity) {}

    fun onPageDestroy(context: Activity) {}
}
