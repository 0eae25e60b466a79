/*
 * Opens a content action dialog for a story detail and routes its results back to the fragment:
 * confirming refreshes it, and selection changes are forwarded unchanged.
 */
package com.seldatra.ilisten.story.ui.fragment

import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog
import model.StoryDetail

class ShowDialogAction(
    private val fragment: StoryDetailFragment,
    private val data: StoryDetail
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        data.let {
            // Without an id or a source type no dialog is shown; return@let only leaves this
            // block.
            val id = it.id ?: return@let
            val type = it.type()
            val sourceType = it.sourceType() ?: return@let
            val listener = ActionCallback(fragment)
            ContentActionDialog(activity, id, type, sourceType, listener).show()
        }
    }

    class ActionCallback(private val fragment: StoryDetailFragment): ContentActionDialog.Listener {
        override fun onConfirm() {
            fragment.refresh(true)
        }

        override fun onSelected(contentId: String, contentType: String, selected: Boolean) {
            fragment.onContentSelected(contentId, contentType, selected)
        }
    }
}
