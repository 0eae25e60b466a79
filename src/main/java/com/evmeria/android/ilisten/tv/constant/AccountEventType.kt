package com.evmeria.android.ilisten.tv.constant

/** What changed about the account. */
enum class AccountEventType {
    LOGIN,
    LOGOUT,
    UNBIND,
    REFRESH_USER_INFO
}
