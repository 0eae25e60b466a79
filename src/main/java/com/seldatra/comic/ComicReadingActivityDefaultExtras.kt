/*
 * Supplies ViewModel creation extras as a function object: the given producer's result when a
 * producer was passed, otherwise the activity's default creation extras.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComicReadingActivityDefaultExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
