/*
 * Returns the activity's default ViewModel factory, read anew on each invocation instead of being
 * captured when the object is built.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComicReadingActivityViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
