/*
 * Hands out the host activity's view-model store, so view models are shared across that activity;
 * call only while the fragment is attached.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
