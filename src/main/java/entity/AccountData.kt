package entity

/**
 * The server's account of the user's coins: [property] holds the balances in coins (total, recharged
 * and given), as the Android client counts them.
 */
class AccountData {
    var property: Property? = null

    class Property {
        var account_total_android: Int? = null
        var account_charge_android: Int? = null
        var account_gift_android: Int? = null
    }
}
