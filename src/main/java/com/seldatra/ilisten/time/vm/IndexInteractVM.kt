/*
 * Holds a color and relays load-state codes to observers: notifyLoad, notifySuccess and
 * notifyFailed emit 100, 200 and 400 on eventFlow from background coroutines.
 */
package com.seldatra.ilisten.time.vm

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class IndexInteractVM : ViewModel() {
    @ColorInt
    private var color: Int = Color.WHITE

    /**
     * A replay of 3 lets a collector that subscribes later still receive the last three codes.
     */
    private val events = MutableSharedFlow<Int>(3)
    val eventFlow = events.asSharedFlow()

    fun setColor(color: Int) {
        this.color = color
    }

    fun notifyFailed() {
        viewModelScope.launch(Dispatchers.IO) {
            events.emit(400)
        }
    }
    fun notifyLoad() {
        viewModelScope.launch(Dispatchers.IO) {
            events.emit(100)
        }
    }

    fun notifySuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            events.emit(200)
        }
    }

    companion object
}
