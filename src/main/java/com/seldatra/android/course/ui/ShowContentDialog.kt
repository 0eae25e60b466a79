/*
 * Opens the content action dialog for the given content, with its callbacks routed back to the
 * activity.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog
import I2.ContentInfo

internal class ShowContentDialog(private val activity: VideoDetailActivity, private val data: ContentInfo) :
    () -> Unit {
    override fun invoke() {
        // No dialog opens when the id or kind is null; the type is passed on without a check.
        val objectId = data.contentId() ?: return
        val objectType = data.contentType()
        val action = data.contentKind() ?: return
        ContentActionDialog(activity, objectId, objectType, action, ContentDialogListener(activity)).show()

    }
}
