/*
 * Adapter for the inner list of the two-column navigation header: every SquareVO row is inflated
 * from the two-column navigation item binding and given to a HeaderNavigationVH holding the shared
 * click listener.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemTwoColumnNaviLayoutBinding
import com.seldatra.android.ilisten.panel.ui.ClickListener
import vo.SquareVO

class HeaderTwoNavigationAdapter(
    private val clickListener: ClickListener
) :
    BaseListAdapter<SquareVO>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<SquareVO> {
        val binding =
            PanelHeaderItemTwoColumnNaviLayoutBinding.inflate(LayoutInflater.from(parent.context))
        return HeaderNavigationVH(binding, clickListener)
    }
}
