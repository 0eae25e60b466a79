/*
 * Decides what happens to one nickname value taken from the input dialog.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope

class NickInputCollector(
    private val scope: CoroutineScope,
    private val fragment: UserInfoEditFragment,
    private val nick: String?,
    private val dialog: DialogInterface
) {
    /**
     * 处理昵称输入
     */
    suspend fun handle(input: String?) {
        // A non-empty input is saved and closes the dialog, while null or empty input reopens the
        // dialog with the earlier nick.
        if (!input.isNullOrEmpty()) {
            fragment.saveNick(input)
            dialog.dismiss()
        } else {
            fragment.reopenNickDialog(dialog, nick)
        }
    }
}
