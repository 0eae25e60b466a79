/*
 * Observes nickname input from the view model and hands each value, with the scope, the earlier
 * nick and the dialog, to a new NickInputCollector.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class NickFlowCollector(
    private val scope: CoroutineScope,
    private val fragment: UserInfoEditFragment,
    private val nick: String?,
    private val dialog: DialogInterface
) {
    /**
     * 收集昵称输入流
     */
    suspend fun run() {
        fragment.viewModel.observeNick().collectLatest { input ->
            NickInputCollector(scope, fragment, nick, dialog).handle(input)
        }
    }
}
