package app.player.config2

/**
 * Debug 日志配置
 */
object DebugConfig {
    /**
     * Exposed as a plain static field so Java callers can read and flip it; every debug log in
     * ExoMediaPlayer checks it first.
     */
    @JvmField
    var enabled = true
}
