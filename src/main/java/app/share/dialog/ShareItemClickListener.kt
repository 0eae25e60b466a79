/*
 * Handles a tap on a share row. It runs the item's callback with its platform first, then
 * dismisses the adapter's dialog if there is one.
 */
package app.share.dialog

import android.view.View
import com.seldatra.ilisten.base.utils.share.ShareAdapter

class ShareItemClickListener(private val adapter: ShareAdapter, private val item: ShareItem) :
    View.OnClickListener {
    override fun onClick(v: View) {
        item.callback?.onPlatformSelected(item.itemPlatform)
        adapter.dialog?.dismiss()
    }
}
