/*
 * Cuts an EditText's content back to maxLength characters when it grows past that, keeps the caret
 * where it was if possible, and toasts the limit.
 */
package app.base.utils

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import app.AppInfo
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.base.R

class MaxLengthWatcher(private val maxLength: Int, private val editText: EditText?) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        val editable = editText!!.text
        val len = editable.length
        if (len > maxLength) {
            val selEndIndex = Selection.getSelectionEnd(editable)
            val str = editable.toString()
            // 截取新字符串
            val newStr = str.substring(0, maxLength)
            // setText fires this watcher again, but the new length is within the limit so it stops
            // there.
            editText!!.setText(newStr)
            val editable2 = editText!!.text
            // 新字符串的长度
            val newLen = editable2.length
            // 旧光标位置超过字符串长度
            val newSelEndIndex = if (selEndIndex > newLen) editable2.length else selEndIndex
            // 设置新光标所在的位置
            Selection.setSelection(editable2, newSelEndIndex)
            ToastUtils.show(String.format(AppInfo.getApplication().getString(R.string.edit_text_lenth_tips), maxLength))
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
