/*
 * Builds one flow-layout tag view per search history entry, showing the entry's imageUrl as text.
 * Its delete icon reports that text to the HistoryDeleteListener.
 */
package app.story.ui.listener

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.story.model.ImageInfo
import app.widget.flow.FlowTagAdapter
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.ilisten.story.R

/**
 * 搜索历史适配器
 */
class SearchHistoryAdapter(list: List<ImageInfo>, listener: HistoryDeleteListener?) :
    FlowTagAdapter<ImageInfo?>(list) {

    /**
     * HistoryDeleteClickListener reads this at tap time, and a null value makes delete taps do
     * nothing.
     */
    val listener: HistoryDeleteListener?

    interface HistoryDeleteListener {
        fun onDelete(word: String?)
    }

    init {
        this.listener = listener
    }

    override fun getView(parent: FlowLayout?, position: Int, item: ImageInfo?): View? {
        // A null parent throws here. The view gets the parent's layout params but isn't attached,
        // and each call inflates a fresh view.
        val itemView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_search_history_layout, parent, false)
        val historyTv: TextView = itemView.findViewById(R.id.search_history_name_tv)
        val deleteIv: ImageView = itemView.findViewById(R.id.search_history_tag_delete_iv)
        historyTv.text = item?.imageUrl
        deleteIv.setOnClickListener(HistoryDeleteClickListener(this, item))
        return itemView
    }
}
