/*
 * Supplies CreationExtras for ViewModel creation, using the optional producer's result when a
 * producer is given and the activity's default extras otherwise.
 */
package com.seldatra.comic

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 默认的 CreationExtras 提供者实现
 * 使用传入的 extrasProducer 或 Activity 的默认值
 */
internal class ComicReadingCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
