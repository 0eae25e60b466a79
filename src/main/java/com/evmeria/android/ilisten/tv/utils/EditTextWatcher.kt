package com.evmeria.android.ilisten.tv.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Keeps an input to at most [maxLength] characters, cutting what goes beyond and telling the user. */
class EditTextWatcher(private val context: Context, private val editText: EditText, private val maxLength: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > maxLength) {
            s.delete(maxLength, s.length)
            editText.setSelection(s.length)
            ToastUtils.show(context, "最多输入${maxLength}个字")
        }
    }
}
