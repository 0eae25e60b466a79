package com.evmeria.android.ilisten.tv.ui

/** A list page tells its screen that it has shown all it has. */
interface DataRequestListener {
    fun onNoMoreData()
}
