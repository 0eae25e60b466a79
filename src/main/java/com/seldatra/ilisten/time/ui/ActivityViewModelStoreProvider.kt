/*
 * Returns the hosting activity's ViewModelStore, so ViewModels looked up through it are shared
 * with the activity.
 */
package com.seldatra.ilisten.time.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
