package com.evmeria.android.ilisten.tv.utils.view.dialog

/**
 * The value chosen in a PickerDialog: [onAgeSelected], which the screens that pick an age answer;
 * the home screen answers it as [onSelected].
 */
interface PickerListener {
    fun onAgeSelected(age: Int) {
        onSelected(age)
    }

    fun onSelected(position: Int) {}
}
