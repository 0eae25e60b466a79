/*
 * Shows text as a single tips row, or no row when text is null or empty. The text setter tells
 * RecyclerView whether position 0 was inserted, removed or changed, getItemCount derives the row
 * count from the same text, and VH.bind reads the adapter's current text.
 */
package com.seldatra.slip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.slip.databinding.SlipItemTipsBinding

class TipsAdapter : RecyclerView.Adapter<TipsAdapter.VH>() {

    var text: String? = null
        set(value) {
            // Cases: empty to text inserts row 0, text to empty removes it, text to other text
            // changes it; null to "" or "" to null notifies nothing, since the count stays 0.
            if (field != value) {
                when {
                    value.isNullOrEmpty() -> {
                        if (!field.isNullOrEmpty()) notifyItemRemoved(0)
                    }
                    field.isNullOrEmpty() -> {
                        notifyItemInserted(0)
                    }
                    else -> {
                        notifyItemChanged(0)
                    }
                }
                // The field is set after the notify call; RecyclerView reads the count and binds
                // at its next layout pass, when it sees the new value.
                field = value
            }
        }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            SlipItemTipsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return if (text.isNullOrEmpty()) {
            0
        } else {
            1
        }
    }

    inner class VH(
        private val binding: SlipItemTipsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Reads the adapter's text at bind time rather than a stored copy, so a rebind after
            // notifyItemChanged shows the latest string.
            binding.text.text = text
        }
    }
}
