package com.seldatra.ilisten.base.adapter

import androidx.viewbinding.ViewBinding
import bindable.BindableItem

/**
 * Keeps the concrete binding type so subclasses can use its views without casting.
 */
abstract class BaseBindingVH2<T: BindableItem, BINDING : ViewBinding>(binding: BINDING) : BaseBindingVH<T>(binding) {
    @Suppress("MemberVisibilityCanBePrivate")
    val viewBinding = binding

    /** The same binding, under the name the view holders read it. */
    @get:JvmName("binding2Property")
    val binding2: BINDING
        get() = viewBinding

    fun getBinding2() : BINDING {
        return viewBinding
    }
}
