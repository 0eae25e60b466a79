package com.seldatra.ilisten.story.play

/**
 * Where the playback that starts next was opened from (the "from" argument of the prepare pages).
 */
object PlayTracker {
    @Volatile
    private var fromSource: String = ""

    @JvmStatic
    fun setFrom(from: String?) {
        fromSource = from ?: ""
    }
}
