/*
 * Backs a reading-stage picker and its age-switch flow, exposing results as flows for the UI to
 * collect. select records a new stage with its previous one, after an optional tracking call.
 * checkAgeSwitchGuard looks up a mobile number and emits either a verify or a bind-mobile event.
 * The event flows have no replay, so an event emitted while nothing is collecting is dropped.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.seldatra.ilisten.mine.MineAccount
import app.account.AccountManager
import tracking.Tracker
import model.Stage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ReadingStageVM(
    private val tracking: Boolean
) : ViewModel() {

    /**
     * Stays null until the first select; after that it holds the new stage paired with the
     * previous one.
     */
    private val stageChanges = MutableStateFlow<Pair<Stage, Stage?>?>(null)
    val stage = stageChanges.asStateFlow()

    private val eventChannel = MutableSharedFlow<SwitchEvent>()
    val events: SharedFlow<SwitchEvent> = eventChannel.asSharedFlow()

    private val closeChannel = MutableSharedFlow<Unit>()
    val closeEvents = closeChannel.asSharedFlow()

    // Prevents a second check from starting while one is still running
    private var ageSwitchGuarding = false

    fun checkAgeSwitchGuard() {
        // The flag is cleared in the finally block, so a failed or cancelled lookup still allows
        // the next call.
        if (ageSwitchGuarding) return
        if (!AccountManager.isLoggedIn()) return
        ageSwitchGuarding = true
        viewModelScope.launch {
            try {
                val msisdn = withContext(Dispatchers.IO) {
                    var remoteMobile: String? = null
                    MineAccount.getMemberInfo("mine_age_switch_bind_mobile") { code, accountInfo, _ ->
                        if (code == 0) {
                            remoteMobile = accountInfo?.mobile
                        }
                    }
                    remoteMobile.orEmpty().ifBlank { AccountManager.getLocalMobile() }
                }
                // If both the remote and local numbers are blank, the user is asked to bind a
                // mobile instead.
                if (msisdn.isNotBlank()) {
                    eventChannel.emit(SwitchEvent.OpenVerify(maskedMobile = maskMobile(msisdn)))
                } else {
                    eventChannel.emit(SwitchEvent.BindMobile)
                }
            } finally {
                ageSwitchGuarding = false
            }
        }
    }

    fun close() {
        viewModelScope.launch(Dispatchers.IO) {
            closeChannel.emit(Unit)
        }
    }

    // Hides the middle digits: keeps the first 3 characters and everything from index 7 on
    private fun maskMobile(raw: String): String {
        val m = raw.trim()
        // Input shorter than 7 characters comes back unmasked; for example, "13812345678" becomes
        // "138****5678".
        if (m.length < 7) return m
        return m.substring(0, 3) + "****" + m.substring(7)
    }

    fun select(newVal: Stage, oldVal: Stage?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (tracking) {
                Tracker().track(newVal)
            }
            // Because a StateFlow skips a value equal to its current one, selecting the same pair
            // twice notifies nobody.
            stageChanges.emit(Pair(newVal, oldVal))
        }
    }

    sealed class SwitchEvent {
        data class OpenVerify(val maskedMobile: String) : SwitchEvent()
        data object BindMobile : SwitchEvent()
    }

    class Factory(
        private val tracking: Boolean = false
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The default implementation forwards to the one-argument create below.
            return super.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Needs a public constructor that takes one primitive boolean; otherwise
            // getConstructor throws NoSuchMethodException.
            val constructor = modelClass.getConstructor(Boolean::class.java)
            return constructor.newInstance(tracking)
        }
    }
}
