/*
 * A concrete listener whose click and long-click handlers both do nothing.
 */
package com.seldatra.ilisten.base.utils

import android.view.View

class RecyclerItemClickListener : OnRecyclerViewItemClickListener() {

    override fun onItemClick(item: View, position: Int) {

    }
}
