/*
 * Relays a click to the adapter's itemClickListener, passing the clicked view and the position
 * fixed when this listener was built; skipped if unset.
 */
package mine.listeners.holder

import android.view.View
import com.seldatra.ilisten.mine.ui.adapter.FavoriteListRecycleAdapter

class FavoriteListItemClickListener(private val holder: FavoriteListRecycleAdapter.ItemViewHolder, private val position: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        if (this.holder.adapter.itemClickListener != null) {
            this.holder.adapter.itemClickListener!!.onItemClick(v,this.position)
        }
    }
}
