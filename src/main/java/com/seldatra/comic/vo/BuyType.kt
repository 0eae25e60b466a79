package com.seldatra.comic.vo

/**
 * How a paid chapter is bought: with coins or with comic tickets (the tickets picked in the
 * ticket list).
 */
class BuyType(val type: Int) {
    var selectedTickets: Array<String> = emptyArray()
        private set

    fun setSelectedTickets(ids: Array<String>) {
        selectedTickets = ids
    }

    companion object {
        const val coin = 0
        const val ticket = 1

        @JvmStatic fun normalType(): Int = coin
        @JvmStatic fun ticketType(): Int = ticket
    }
}
