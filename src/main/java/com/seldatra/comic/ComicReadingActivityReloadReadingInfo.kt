package com.seldatra.comic

/**
 * Asks the reading view model to reload its info and does nothing else.
 */
fun ComicReadingActivity.reloadReadingInfo() {
    forwardGetReadingVM().reloadInfo()
}
