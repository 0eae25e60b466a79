/*
 * The cache load and save paths both invoke this object, so they share one key.
 */
package app.splash.preload

/**
 * 预加载配置在缓存中使用的 key。
 */
internal object ConfigKeyProvider : () -> String {
    override fun invoke(): String = "config"
}
