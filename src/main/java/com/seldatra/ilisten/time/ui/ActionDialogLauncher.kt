/*
 * Callable that shows a ContentActionDialog for the item's related item, passing its id, a letter
 * type code, the share title and a ContentSelectListener bound to the fragment.
 */
package com.seldatra.ilisten.time.ui

import content.ContentItem
import content.DetailDataHost
import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog

class ActionDialogLauncher(
    private val fragment: DetailFragment,
    private val item: ContentItem
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val d = item as DetailDataHost
        val id: String = d.relatedItem()!!.id ?: return
        // Only types 101 and 220 open the dialog; any other type returns without showing anything.
        val type = when (d.relatedItem()!!.type()) {
            101 -> "C"
            220 -> "B"
            else -> return
        }
        val title = d.shareTitle() ?: return
        val listener = ContentSelectListener(fragment)
        val dialog = ContentActionDialog(activity, id, type, title, listener)
        dialog.show()
    }
}
