/*
 * Hands a click to the adapter's clickListener along with the view and the construction-time
 * position; a null listener means the click is ignored.
 */
package mine.listeners.holder

import android.view.View
import com.seldatra.ilisten.mine.ui.adapter.PlayHistoryRecycleAdapter

class PlayHistoryItemClickListener(private val holder: PlayHistoryRecycleAdapter.HistoryItemViewHolder, private val position: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        if (this.holder.adapter.clickListener != null) {
            this.holder.adapter.clickListener!!.onItemClick(v,this.position)
        }
    }
}
