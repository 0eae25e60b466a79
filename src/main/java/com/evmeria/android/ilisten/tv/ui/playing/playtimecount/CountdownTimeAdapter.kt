/*
 * Shows a list of countdown durations in minutes and passes taps on to a listener. The caller
 * fills the list with setTimeItems and sets selectedTime. Each bind compares the row's minutes
 * with selectedTime to pick the text colour and show or hide the check mark, and it records the
 * matching row in selectedPosition. A tap only reports its minutes, so the highlight moves only
 * after the caller changes selectedTime and the rows are bound again.
 */
package com.evmeria.android.ilisten.tv.ui.playing.playtimecount

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder

class CountdownTimeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val timeItemsList = mutableListOf<Int>()
    /**
     * Compared by value with each item, so if the list holds the same minutes twice, both rows
     * show as selected.
     */
    var selectedTime = 0//选择的时间
    var maxTime = 0//最大时间
    /**
     * Set only as a side effect of binding. It holds the last bound row that matched, and it keeps
     * its old value if no bound row equals selectedTime.
     */
    var selectedPosition = 0
        private set
    var listener: OnTimeSelectedListener? = null

    val timeItems: List<Int>
        get() = timeItemsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as CommonViewHolder, position)
    }

    /**
     * Replaces the backing list in place. No change notification is sent here.
     */
    fun setTimeItems(dataList: List<Int>) {
        timeItemsList.clear()
        timeItemsList.addAll(dataList)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val context = parent.context
        return CommonViewHolder.create(context, parent, R.layout.item_countdown_time)
    }

    override fun getItemCount(): Int {
        return timeItems.size
    }

    fun bindItem(holder: CommonViewHolder, position: Int) {
        val minuteResolve = timeItems[position]
        val layout: ConstraintLayout = holder.getView(R.id.itemLayout) as ConstraintLayout
        val tvTime: TextView = holder.getView(R.id.tv_time) as TextView
        val cb: ImageView = holder.getView(R.id.cb) as ImageView
        if(minuteResolve == selectedTime){
            tvTime.setTextColor(ContextCompat.getColor(layout.context, R.color.main_text_color_yellow))
            cb.visibility = View.VISIBLE
            selectedPosition = position
        }else{
            tvTime.setTextColor(ContextCompat.getColor(layout.context, R.color.main_text_color_white))
            cb.visibility = View.GONE
        }
        // A value of 0 gets the no-limit label, and any other value, such as 30, is shown as
        // "30分钟".
        if(minuteResolve == 0) tvTime.text = "不限时" else tvTime.text = "${minuteResolve}分钟"
        layout.setOnClickListener {
            listener?.onTimeSelected(minuteResolve)
        }
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(minute: Int)
    }
}
