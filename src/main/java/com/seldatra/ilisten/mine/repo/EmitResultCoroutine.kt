package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

/**
 * 发送合并后的结果
 */
suspend fun <T : Any?> LiveDataScope<T>.emitResultCoroutine(result: MediatorLiveData<T>)
= emitSource(result)
