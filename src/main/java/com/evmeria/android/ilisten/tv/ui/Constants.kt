package com.evmeria.android.ilisten.tv.ui

/** Values the QR code screens share. */
object Constants {
    /** Seconds between two fetches of a fresh QR code (a ticket expires soon after). */
    const val REFRESH_TICKET_RANGE: Long = 60
}
