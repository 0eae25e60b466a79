/*
 * Passes clicks on to the adapter's clickListener with the view and the position stored at
 * construction, doing nothing when the listener is null.
 */
package mine.listeners.holder

import android.view.View
import com.seldatra.ilisten.mine.ui.adapter.HistoryListRecycleAdapter

class HistoryListItemClickListener(private val holder: HistoryListRecycleAdapter.ItemViewHolder, private val position: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        if (this.holder.adapter.clickListener != null) {
            this.holder.adapter.clickListener!!.onItemClick(v,this.position)
        }
    }
}
