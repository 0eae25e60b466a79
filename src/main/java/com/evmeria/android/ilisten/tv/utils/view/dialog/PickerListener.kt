package com.evmeria.android.ilisten.tv.utils.view.dialog

/** The value chosen in a PickerDialog. */
interface PickerListener {
    fun onAgeSelected(age: Int)
}
