/*
 * Lists integer values as rows of a dialog, each shown with an optional prefix and suffix. The row
 * equal to selectedValue is highlighted and check-marked. bindItem fills each row, records
 * selectedPosition and, unless clicks are disabled, reports taps to listener with the row's value
 * and position.
 */
package com.evmeria.android.ilisten.tv.utils.view.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder

class ListDialogRecycleAdapter(private val clickDisabled: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<Int>()
    var selectedValue = 0
    /**
     * Set only during binding, to the last bound row whose value equals selectedValue; with
     * duplicate values, the last one bound wins. It stays 0 until such a row is bound.
     */
    var selectedPosition = 0
        private set
    private var prefix: String? = null
    private var suffix: String? = null

    interface ItemClickListener {
        fun onItemClick(value: Int, position: Int)
    }

    var listener: ItemClickListener? = null

    /**
     * Takes effect only on rows bound after the call; a null or empty value leaves that side off.
     */
    fun setPrefixAndSuffix(prefix: String?, suffix: String?) {
        this.prefix = prefix
        this.suffix = suffix
    }

    /**
     * Does not notify the RecyclerView, so callers must refresh it after replacing the list.
     */
    fun setItems(dataList: List<Int>) {
        items.clear()
        items.addAll(dataList)
    }


    fun createHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder.create(parent.context, parent, R.layout.list_dialog_item_layout)
    }


    fun bindItem(holder: CommonViewHolder, position: Int) {
        val value = this.items[position]
        val itemView = holder.getView(R.id.itemLayout) as ConstraintLayout
        val name = holder.getView(R.id.item_name) as TextView
        val cb = holder.getView(R.id.cb) as ImageView
        if (value == this.selectedValue) {
            name.setTextColor(ContextCompat.getColor(itemView.context, R.color.main_text_color_yellow))
            cb.visibility = View.VISIBLE
            this.selectedPosition = position
        } else {
            name.setTextColor(ContextCompat.getColor(itemView.context, R.color.main_text_color_white))
            cb.visibility = View.GONE
        }
        // With prefix "No. " and suffix " min", the value 20 shows as "No. 20 min".
        var itemName = value.toString()
        if (!this.prefix.isNullOrEmpty()) {
            itemName = this.prefix + itemName
        }
        if (!this.suffix.isNullOrEmpty()) {
            itemName += this.suffix
        }
        name.text = itemName

        if (!this.clickDisabled) {
            // The value and position are captured at bind time, but listener is read at click
            // time, so a listener set later still receives taps.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.apply {
                        this.onItemClick(value, position)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as CommonViewHolder, position)
    }

}
