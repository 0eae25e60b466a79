/*
 * Returns the activity's ViewModelStore each time it is invoked, the same store the fallback store
 * provider returns.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStoreProvider 实现
 * 返回 Activity 关联的 ViewModelStore
 */
internal class ComicReadingViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
