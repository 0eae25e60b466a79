package app.settings

/**
 * Holds the current user source; null until the account start sets it.
 */
object SettingsAccessor {
    @JvmField
    var provider: SettingsSource? = null

    @JvmStatic
    fun getProvider(): SettingsSource? = provider

    val source: SettingsSource?
        get() = provider

    @JvmStatic
    fun getUserId(): String? = provider?.userId

    @JvmStatic
    fun isLoggedIn(): Boolean = provider?.isLoggedIn == true
}
