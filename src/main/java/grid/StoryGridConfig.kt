package grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.content.ui.adapter.CmmStoryGridAdapter
import router.RouterHelper

/**
 * What a tap on a story of a story grid does: opens the story's link.
 */
class StoryGridConfig : OnItemClickListener {
    override fun onItemClick(item: View, position: Int) {
        val adapter = (item.parent as? RecyclerView)?.adapter as? CmmStoryGridAdapter ?: return
        val story = adapter.currentList.getOrNull(position) ?: return
        RouterHelper.open(item.context, story.link)
    }
}
