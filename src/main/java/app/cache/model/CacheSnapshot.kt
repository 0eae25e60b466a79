/*
 * Mutable holder with the same five fields as CacheRecord: key, value, extra and two timestamps.
 */
package app.cache.model

class CacheSnapshot {
    var key: String? = null
    var value: String? = null
    var extra: String? = null
    var createdAt = 0L
    var updatedAt = 0L
}
