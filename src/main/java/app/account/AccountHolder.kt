package app.account

/**
 * The logged-in account, or null while no user is logged in.
 */
object AccountHolder {
    @JvmStatic
    val account: AccountManager?
        get() = if (AccountManager.isLoggedIn()) AccountManager else null
}
