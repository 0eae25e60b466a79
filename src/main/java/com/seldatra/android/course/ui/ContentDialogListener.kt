/*
 * Forwards the content action dialog's callbacks to the video detail activity: a refresh request
 * marks it as needing a refresh, and a block request passes its arguments on unchanged.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog

internal class ContentDialogListener(private val activity: VideoDetailActivity) : ContentActionDialog.Listener {
    override fun onNeedRefresh() {
        activity.setNeedRefresh(true)
    }

    override fun onBlocked(contentId: String, contentType: String, isBlocked: Boolean) {
        activity.onBlockRequested(contentId, contentType, isBlocked)
    }


}
