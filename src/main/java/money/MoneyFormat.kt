package money

/**
 * Coin amounts as the screens show them.
 */
object MoneyFormat {
    fun format(coins: Int): String = coins.toString()
}
