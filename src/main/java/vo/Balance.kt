package vo

/**
 * The user's coin balance: in all, recharged and given.
 */
class Balance(val total: Int, val recharge: Int, val gift: Int)
