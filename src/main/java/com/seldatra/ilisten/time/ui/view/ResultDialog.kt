/*
 * Builds its content view once, at construction, with a fixed width and a transparent window.
 * show(items) fills a grid through a BaseAdapter whose rows are single TextViews. Every dismissal
 * calls onClose.
 */
package com.seldatra.ilisten.time.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogNewStartBinding
import media.MediaItem

/**
 * Shows the records the time page set up for a new user (tim_dialog_new_start): a grid of their
 * titles; [onClose] runs when the dialog goes away.
 */
class ResultDialog(context: Context, private val onClose: () -> Unit) : Dialog(context) {
    private val binding = TimDialogNewStartBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 320 dp in pixels, so a density of 2.0 gives 640 px. The height follows the
        // content.
        window?.setLayout((320 * context.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tipsTitle.setText(R.string.tim_new_start_title)
        binding.tipsContent.setText(R.string.tim_new_start_content)
        binding.closeButton.setOnClickListener { dismiss() }
        // This runs for any dismissal, whether by the close button or any other way.
        setOnDismissListener { onClose() }
    }

    fun show(items: List<MediaItem>?) {
        // Null items give an empty grid. Each call replaces the adapter.
        binding.grid.adapter = ItemAdapter(items ?: listOf())
        show()
    }

    private class ItemAdapter(private val items: List<MediaItem>) : BaseAdapter() {
        override fun getCount(): Int = items.size

        override fun getItem(position: Int): MediaItem = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled TextView is reused. Otherwise the item layout is inflated, and its root
            // must be a TextView for the cast to succeed.
            val view = convertView as? TextView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.tim_dialog_item_new_start, parent, false) as TextView
            view.text = getItem(position).title
            return view
        }
    }
}
