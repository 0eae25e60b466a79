/*
 * Asks AimListAdapter.spanSize how many grid columns each position of the aim grid spans.
 */
package com.seldatra.ilisten.time.ui

import androidx.recyclerview.widget.GridLayoutManager
import com.seldatra.ilisten.time.ui.adpater.AimListAdapter

class AimSpanSizeLookup(
    private val adapter: AimListAdapter
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return adapter.spanSize(position)
    }
}
