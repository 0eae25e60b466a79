/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it are kept
 * in that activity's store.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComicReadingActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
