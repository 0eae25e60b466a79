/*
 * Forwards a rank row tap to the adapter's click listener. It passes the tapped view and the
 * position captured when the row was bound.
 */
package app.story.ui.listener

import android.view.View
import com.seldatra.ilisten.story.ui.adapter.RankModuleListAdapter

class RankItemLongClickListener(holder: RankModuleListAdapter.RankModuleItemHolder, position: Int) :
    View.OnClickListener {

    private val holder: RankModuleListAdapter.RankModuleItemHolder
    private val position: Int

    init {
        this.holder = holder;
        this.position = position
    }

    override fun onClick(v: View) {
        holder.adapter.clickListener?.onItemClick(v, position)
    }
}
