/*
 * Whenever its snackbar is dismissed, for any dismiss event, it sets the activity's show delay to
 * the activity's hide delay.
 */
package com.seldatra.comic

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class ComicReadingActivitySnackbarCallback(
    private val activity: ComicReadingActivity
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        activity.setShowDelayMs(activity.forwardGetHideDelayMs())
    }
}
