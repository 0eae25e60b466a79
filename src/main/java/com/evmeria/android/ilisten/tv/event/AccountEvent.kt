package com.evmeria.android.ilisten.tv.event

import com.evmeria.android.ilisten.tv.constant.AccountEventType

/** Posted on EventBus when the account changes; [play] asks to go on playing afterwards. */
class AccountEvent @JvmOverloads constructor(val type: AccountEventType?, private val play: Boolean = false) {
    fun shouldPlay(): Boolean = play
}
