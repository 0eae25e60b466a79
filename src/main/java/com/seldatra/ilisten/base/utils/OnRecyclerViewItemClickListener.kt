/*
 * Gives long clicks an empty handler, so subclasses implement only onItemClick.
 */
package com.seldatra.ilisten.base.utils

import android.view.View

abstract class OnRecyclerViewItemClickListener : OnRecyclerViewItemLongClickListener() {
    override fun onItemLongClick(view: View, position: Int) {}
}
