/*
 * Forwards clicks to the adapter's itemClickListener using the holder's itemView and its position
 * read at click time, not the clicked view; a no-op without a listener.
 */
package mine.listeners.holder

import android.view.View
import com.seldatra.ilisten.mine.ui.adapter.FavoriteFooterAdapter

class HistoryHolderClickListener(private val holder: FavoriteFooterAdapter.HistoryItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
         if (this.holder.adapter.itemClickListener != null) {
             this.holder.adapter.itemClickListener!!.onItemClick(this.holder.itemView,this.holder.position)
         }
     }
}
