package app.player.cache

import java.io.File

/**
 * Where the audio player keeps its download cache, and how large it may grow. A null directory or
 * a size of zero or less lets the player use its defaults.
 */
interface CacheConfig {
    fun cacheDir(): File?
    fun cacheSize(): Long
}
