package com.seldatra.comic

/**
 * Retries by asking the reading view model to reload its info again.
 */
fun ComicReadingActivity.reloadReadingInfoRetry() {
    forwardGetReadingVM().reloadInfo()
}
