package web

import android.webkit.WebChromeClient

/**
 * The chrome client a page's progress and title are reported to; subclasses override what they read.
 */
open class WebProgressListener : WebChromeClient()
