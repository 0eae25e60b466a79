/*
 * Supplies CreationExtras for a ViewModel: the given producer when present, otherwise the hosting
 * activity's defaults, which needs the fragment to be attached.
 */
package com.seldatra.ilisten.time.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
