/*
 * A state of 1 shows the settings dialog, and any other value dismisses it.
 */
package com.seldatra.comic

fun ComicReadingActivity.onSettingState(state: Int) {
    if (state == 1) {
        showSettingDialog()
    } else {
        dismissSettingDialog()
    }
}
