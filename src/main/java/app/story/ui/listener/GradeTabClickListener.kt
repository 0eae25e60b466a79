/*
 * Moves the tab selection to the tapped grade and reports it to the adapter's listener.
 */
package app.story.ui.listener

import android.view.View
import com.seldatra.ilisten.story.ui.adapter.GradeTabItemAdapter
import app.story.model.CategoryNode

/**
 * 点击事件
 */
class GradeTabClickListener(
    private val holder: GradeTabItemAdapter.TabItemViewHolder,
    private val position: Int,
    private val gradeItem: CategoryNode.CategoryKey,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tapping the already-selected tab only re-marks it selected, with no refresh and no
        // report.
        if (holder.adapter.selectedPosition == position) {
            gradeItem.selected = true
            return
        }
        // The old selection is cleared first, so only one grade stays flagged.
        holder.adapter.getSelectedItem()?.selected = false
        gradeItem.selected = true
        holder.adapter.notifyDataSetChanged()
        holder.adapter.listener?.onGradeSelected(gradeItem)
    }
}
