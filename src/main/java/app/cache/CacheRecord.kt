/*
 * Mutable holder of key, value, extra text and two timestamps that start at zero.
 */
package app.cache

class CacheRecord {
    var key: String? = null
    var value: String? = null
    var extra: String? = null
    var createdAt = 0L
    var updatedAt = 0L
}
