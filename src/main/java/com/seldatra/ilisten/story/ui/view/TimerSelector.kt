/*
 * Models a timer picker: a RecyclerView of TimerItem rows, each a mode, a title and a value, with
 * at most one shown as selected after updateSelection. The inner TimerAdapter owns the items and
 * rebinds the whole list whenever the selection changes. Each row click goes to a
 * TimerOptionClickListener built from the adapter and the row position and wrapped in a
 * DelegatingClickListener. TimerSelectListener is the hook for reporting a chosen item.
 */
package com.seldatra.ilisten.story.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import app.story.ui.dialog.DelegatingClickListener
import app.story.ui.dialog.TimerOptionClickListener
import com.seldatra.ilisten.story.R

class TimerSelector(private val activity: Activity) {
    var rootView: View? = null
    var recyclerView: RecyclerView? = null

    var dialog: AppCompatDialog? = null

    var listener: TimerSelectListener? = null

    inner class TimerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Lets code that holds only the adapter, such as the row click listener, reach the
         * enclosing selector.
         */
        val owner: TimerSelector get() = this@TimerSelector
        val items: MutableList<TimerItem> = mutableListOf()

        @SuppressLint("NotifyDataSetChanged")
        fun updateSelection(mode: Int, startTimestamp: Int) {
            // Ends as the index of the last match; no match and a match at index 0 both leave 0,
            // so neither scrolls. With items (1,15) and (1,30), updateSelection(1, 30) checks
            // index 1 and scrolls to it.
            var toIndex = 0
            items.forEachIndexed { index, timerItem ->
                timerItem.isChecked = timerItem.mode == mode && timerItem.value == startTimestamp

                if (timerItem.isChecked) {
                    toIndex = index
                }
            }
            // The whole list is rebound so rows that lost the check also refresh their selected
            // state.
            notifyDataSetChanged()
            if(toIndex>0){
                recyclerView?.scrollToPosition(toIndex)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.sty_item_timer_selector,
                parent,
                false
            )
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // A fresh listener is made on every bind, so it carries the position the row holds
            // now.
            val clickListener = TimerOptionClickListener(this, position)
            // Holds because onCreateViewHolder only ever creates ItemViewHolder.
            holder as TimerAdapter.ItemViewHolder
            holder.titleView.text = item.title
            holder.titleView.isSelected = item.isChecked
            holder.rootView.setOnClickListener(DelegatingClickListener(clickListener))
        }

        override fun getItemCount(): Int = items.size

        inner class ItemViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
            val rootView = parent
            val titleView: TextView = parent.findViewById(R.id.item_title)
        }
    }

    /**
     * isChecked is a var inside a data class, so equality and hashCode change when updateSelection
     * flips it.
     */
    data class TimerItem(
        val mode: Int,
        val title: String?,
        val value: Int,
        var isChecked: Boolean = false
    )

    interface TimerSelectListener {
        fun onTimerSelected(item: TimerItem)
    }
}
