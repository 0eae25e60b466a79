package com.evmeria.android.ilisten.tv

/**
 * Run-time settings of the TV app: values read at start (meta-data, preferences) and the
 * switches its screens look at.
 */
object AppConfig {
    /** Below this many bytes of free memory the splash screen refuses to go on. */
    const val MIN_AVAILABLE_MEMORY: Long = 50L * 1024 * 1024
    const val APP_ID: Int = 1
    const val CLIENT_TYPE: String = "tv"
    const val IS_PAY_SUPPORTED: Boolean = false

    @JvmField var isTv: Boolean = BuildConfig.IS_TV_MODEL
    /** TV remotes have their own back key, so the on-screen back button is for touch devices. */
    @JvmField var showBackButton: Boolean = !BuildConfig.IS_TV_MODEL
    @JvmField var cancelableDialog: Boolean = true
    @JvmField var useFixedNotificationId: Boolean = true
    @JvmField var rotateMode: Boolean = false
    @JvmField var realmMinSdk: Int = 16
    @JvmField var pickerStyle: Int = 0
    @JvmField var flowStyle: Int = 0

    @JvmField var deviceId: String? = null
    @JvmField var channelId: String? = null
    @JvmField var seldatraAppId: String? = null
    @JvmField var seldatraAppKey: String? = null

    @JvmField var authorizationDevice: String? = null
    @JvmField var authorizationUser: String = ""
    @JvmField var authorizationToken: String? = null
    @JvmField var authorizationTokenV4: String? = null

    @JvmField var babyAge: Int = 5

    /** The logged-in user's authorization (empty: nobody). */
    val user: String? get() = authorizationUser
    val token: String? get() = authorizationToken
    val userToken: String? get() = authorizationToken
    val v4Token: String? get() = authorizationTokenV4
    /** The logged-in member's id, 0 when logged out. */
    val userId: Int get() = if (authorizationUser.isEmpty()) 0 else PrefsHelper.getMemberInfo().data?.member_id ?: 0
    /** The child's age the lists are chosen for. */
    var selectedAge: Int
        get() = babyAge
        set(value) { babyAge = value }
    /** The age the age picker starts from. */
    const val defaultAge: Int = 5
}
