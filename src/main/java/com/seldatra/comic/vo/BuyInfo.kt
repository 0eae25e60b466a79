package com.seldatra.comic.vo

/**
 * The buy panel's data for one chapter: what is bought (cover, title, subtitle), its price, the
 * reader's coins and tickets; after a buy call also the server's result code and message
 * (success is true then). Code 0 bought, 1001/1003 already bought, 1004 balance too low,
 * 1005 auto-buy failed, -9 the price changed.
 */
class BuyInfo(
    val title: String = "",
    val subtitle: String? = null,
    val cover: String? = null,
    val price: String? = null,
    val coinBalance: String? = null,
    val balance: String = "",
    private val balanceEnough: Boolean = false,
    val ticket: TicketInfo? = null,
    val code: Int = -1,
    val message: String? = null,
    val success: Boolean? = null,
) {
    fun getStatus(): Int = code

    fun isValid(): Boolean = title.isNotEmpty() || success == true

    fun isBalanceEnough(): Boolean = balanceEnough

    fun isPriceChanged(): Boolean = code == -9
}
