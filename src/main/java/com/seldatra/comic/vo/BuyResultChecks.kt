package com.seldatra.comic.vo

/**
 * Rules of a buy result with a changed price (-9): without a new price to show the buy info is
 * loaded again; with one, the new price is shown.
 */
object BuyResultChecks {
    @JvmStatic
    fun isRefreshRequired(info: BuyInfo): Boolean = info.title.isEmpty()

    @JvmStatic
    fun isFailureReportable(info: BuyInfo): Boolean = info.title.isNotEmpty()
}
