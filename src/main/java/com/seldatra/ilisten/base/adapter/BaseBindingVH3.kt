/*
 * Creates the view binding with the passed inflate function, using the parent's context and, by
 * default, no attachment to the parent, then hands it to BaseBindingVH2.
 */
package com.seldatra.ilisten.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import bindable.BindableItem

abstract class BaseBindingVH3<T : BindableItem, BINDING : ViewBinding>(
    parent: ViewGroup,
    inflate: (
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) -> BINDING,
    attachToParent: Boolean = false
) : BaseBindingVH2<T, BINDING>(inflate(LayoutInflater.from(parent.context), parent, attachToParent))
