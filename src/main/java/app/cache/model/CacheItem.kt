/*
 * Mutable holder of key, value and extra text, plus an integer type and a label.
 */
package app.cache.model

class CacheItem {
    var key: String? = null
    var value: String? = null
    var extra: String? = null
    var type = 0
    var label: String? = null
}
