package com.evmeria.android.ilisten.tv.ui

/** The home screen moves on to the next tab when a tab's list has nothing more. */
interface NextTabListener : DataRequestListener {
    fun onNextTab()

    override fun onNoMoreData() {
        onNextTab()
    }
}
