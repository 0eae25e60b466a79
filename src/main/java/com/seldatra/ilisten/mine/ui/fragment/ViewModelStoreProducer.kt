/*
 * Returns the view model store of the lazily held owner, forcing that owner to resolve if it has
 * not been resolved yet.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
