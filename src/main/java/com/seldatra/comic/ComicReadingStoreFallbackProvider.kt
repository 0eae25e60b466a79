/*
 * Returns the activity's ViewModelStore on each call, reading it from the activity when invoked
 * rather than keeping a copy from construction.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ComicReadingStoreFallbackProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
