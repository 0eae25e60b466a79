package com.seldatra.ilisten.base.utils

import android.view.View

/**
 * A tap on a list item: its view and adapter position.
 */
interface OnItemClickListener {
    fun onItemClick(item: View, position: Int)
}
