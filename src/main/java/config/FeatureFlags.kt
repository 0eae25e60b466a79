package config

import java.util.concurrent.ConcurrentHashMap

/**
 * Switches of the app's features, by key. Each switch is on or off by its default below until
 * the app sets it (setFlag/setFlags, e.g. from the configuration the server sends).
 */
object FeatureFlags {
    private val flags = ConcurrentHashMap<String, Boolean>()

    /** Switches that are off unless set. Every other key is on. */
    private val OFF_BY_DEFAULT = setOf(
        "debug", "lite_mode", "new_style", "new_layout", "vip_hidden", "activate_login",
        "status_bar_hidden", "fullscreen_dialog", "unlock_tip_always_shown", "all_type_history",
        "support_audio_focus_always_hold", "dynamic_island", "more_terminal"
    )

    val INSTANCE: FeatureFlags
        get() = this

    @JvmStatic
    fun setFlag(key: String, enabled: Boolean) {
        flags[key] = enabled
    }

    @JvmStatic
    fun setFlags(values: Map<String, Boolean>) {
        flags.putAll(values)
    }

    @JvmStatic
    fun isEnabled(key: String): Boolean = flags[key] ?: !OFF_BY_DEFAULT.contains(key)

    @JvmStatic
    fun isSupported(key: String): Boolean = isEnabled(key)

    /** The "new" content switch of the newest list. */
    @JvmStatic
    fun isEnabled(): Boolean = isEnabled("newest")

    @JvmStatic fun isDebug(): Boolean = isEnabled("debug")
    @JvmStatic fun isLiteMode(): Boolean = isEnabled("lite_mode")
    @JvmStatic fun isNewLayoutEnabled(): Boolean = isEnabled("new_layout")
    @JvmStatic fun isVipHidden(): Boolean = isEnabled("vip_hidden")
    @JvmStatic fun isActivateLoginEnabled(): Boolean = isEnabled("activate_login")
    @JvmStatic fun isStatusBarHidden(): Boolean = isEnabled("status_bar_hidden")
    @JvmStatic fun isFullscreenDialogEnabled(): Boolean = isEnabled("fullscreen_dialog")
    @JvmStatic fun isUnlockTipAlwaysShown(): Boolean = isEnabled("unlock_tip_always_shown")
    /** Whether paid content is offered (the comic reader's buy and login panels). */
    @JvmStatic fun isAvailable(context: android.content.Context): Boolean = isEnabled("pay")
    /** Whether the app shows in the system's night mode. */
    @JvmStatic fun isNightMode(context: android.content.Context): Boolean =
        (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
    @JvmStatic fun isAllTypeHistory(): Boolean = isEnabled("all_type_history")
    @JvmStatic fun isMoreTerminalEnabled(): Boolean = isEnabled("more_terminal")
    @JvmStatic fun isVideoEnabled(): Boolean = isEnabled("video")
    @JvmStatic fun isVideoSupported(): Boolean = isEnabled("video")
    @JvmStatic fun hasVideoTab(): Boolean = isEnabled("video")
    @JvmStatic fun isImmersive(): Boolean = isEnabled("immersive")
    @JvmStatic fun isStatusBarImmersive(): Boolean = isEnabled("immersive")
    @JvmStatic fun isRankEnabled(): Boolean = isEnabled("rank")
    @JvmStatic fun isJumpEnabled(): Boolean = isEnabled("jump")
    @JvmStatic fun isWxPayEnabled(): Boolean = isEnabled("wx_pay")
    @JvmStatic fun isStorageInfoAllowed(): Boolean = isEnabled("storage_info")
    @JvmStatic fun isSpeechEnabled(): Boolean = isEnabled("speech")
    @JvmStatic fun isSearchVisible(): Boolean = isEnabled("search")
    @JvmStatic fun isCommentEnabled(): Boolean = isEnabled("show_comment")
    @JvmStatic fun supportsTransition(): Boolean = isEnabled("transition")
    @JvmStatic fun fullScreen(): Boolean = isEnabled("fullscreen")

    /** Whether dialogs keep the screen immersive (full-screen dialogs). */
    @JvmStatic fun dialogStyle(): Boolean = isFullscreenDialogEnabled()
    @JvmStatic fun dialogOptions(): Boolean = isFullscreenDialogEnabled()
    @JvmStatic fun dialogFlag(): Boolean = isFullscreenDialogEnabled()

    val isNewStyle: Boolean
        get() = isEnabled("new_style")

    val isDynamicIslandEnabled: Boolean
        get() = isEnabled("dynamic_island")
}
