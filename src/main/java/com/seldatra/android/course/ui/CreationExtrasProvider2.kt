/*
 * Returns ViewModel creation extras from the optional producer, falling back to the activity's
 * default extras when the producer is absent or returns null.
 */
package com.seldatra.android.course.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider2(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
