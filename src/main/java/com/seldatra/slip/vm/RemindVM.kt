/*
 * Tracks a reminder count for a user key and lets the UI clear it. remindKeyFlow holds the user
 * id, and remindFlow re-reads the enabled state whenever that key changes. It then maps the
 * repository's count to -1 when reminders are disabled, or to a non-negative value otherwise.
 */
package com.seldatra.slip.vm

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.slip.repo.RemindRepo
import com.seldatra.slip.uc.SlipStateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 提醒
 */
class RemindVM : ViewModel() {
    // 是否开启
    private var remindOn = false

    private val repoLazy = lazy { RemindRepo() }
    val repo by repoLazy

    // 当前用户
    val remindKeyFlow = MutableStateFlow(AccountManager.currentUserId())

    // 关怀提醒
    var remindFlow =
        remindKeyFlow
            .flatMapLatest {
                // The enabled flag is read only when a new key arrives, so toggling the setting
                // later has no effect until remindKeyFlow emits again.
                remindOn = SlipStateUseCase().isEnabled() == true
                repo
                    .remindOnFlow(it)
                    .map { log ->
                        // 关怀未开启 -> 状态未知 -1
                        if (!remindOn) {
                            -1
                        } else {
                            // Negative counts are clamped, e.g. -3 becomes 0, keeping -1 reserved
                            // for the disabled state; distinctUntilChanged then drops repeats.
                            log.coerceAtLeast(0)
                        }
                    }.distinctUntilChanged()
            }

    /**
     * 清除未读
     */
    fun clearOff() {
        // Clears reminders for the key remindKeyFlow holds when the coroutine runs, on the IO
        // dispatcher, and the job is cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            remindKeyFlow.value.let {
                repo.clearRemind(it)
            }
        }
    }
}
