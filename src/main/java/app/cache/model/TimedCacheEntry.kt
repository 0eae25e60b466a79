/*
 * Key-value pair stamped with savedAt and checked against a duration the caller supplies.
 */
package app.cache.model

import android.os.SystemClock

class TimedCacheEntry(
    @JvmField var key: String? = null,
    @JvmField var value: String? = null
) {
    /**
     * Must come from SystemClock.elapsedRealtime() so that isExpired compares values on the same
     * clock.
     */
    var savedAt = 0L

    fun isExpired(validDuration: Long): Boolean {
        // Expired when savedAt lies ahead of the clock or more than validDuration ms have passed;
        // with savedAt 1000, now 6000 and duration 5000 the entry is still valid.
        return savedAt > SystemClock.elapsedRealtime() || SystemClock.elapsedRealtime() - savedAt > validDuration
    }
}
