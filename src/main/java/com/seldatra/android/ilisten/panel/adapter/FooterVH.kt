/*
 * Holder for ModuleVO rows whose bindItem is empty, so the inflated layout stays unchanged.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import model.ModuleVO

class FooterVH(itemView: View) : BaseVH<ModuleVO>(itemView) {
    override fun bindItem(item: ModuleVO) {

    }
}
