/*
 * Hands out the activity's default ViewModelProvider.Factory on each call, reading it from the
 * activity when invoked rather than keeping one from construction.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 默认的 ViewModelProvider.Factory 提供者实现
 * 使用 Activity 的默认 Factory
 */
internal class ComicReadingViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
