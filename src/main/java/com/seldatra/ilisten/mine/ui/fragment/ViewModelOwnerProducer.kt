/*
 * Wraps an owner-producing function, so each call delegates to it and returns whatever owner it
 * yields.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
